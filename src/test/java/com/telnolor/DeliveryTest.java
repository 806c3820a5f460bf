/*
 * Checks confirming and cancelling a voucher from its row. Each test taps a row button, answers
 * the dialog it opens, then checks the rows, the latest toast, and whether the API server still
 * holds that voucher as pending. Starting the screen and reading texts are borrowed from
 * VoucherVerificationTest.
 */
package com.telnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest extends AppTest {
    /**
     * The exact toast texts expected after a confirmation and after a cancellation.
     */
    static final String CONFIRMED = "\u0d2a\u0d4d\u0d30\u0d46\u0d3e\u0d21\u0d15\u0d4d\u0d1f\u0d4d \u0d21\u0d46\u0d32\u0d3f\u0d35\u0d31\u0d3f \u0d1a\u0d46\u0d2f\u0d4d\u0d24\u0d41 \u0d15\u0d34\u0d3f\u0d1e\u0d4d\u0d1e\u0d41 ";
    static final String CANCELLED = "\u0d35\u0d57\u0d1a\u0d4d\u0d1a\u0d30\u0d4d\u200d \u0d15\u0d4d\u0d2f\u0d3e\u0d28\u0d4d\u200d\u0d38\u0d32\u0d4d\u200d \u0d1a\u0d46\u0d2f\u0d4d\u0d24\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41 ";

    /** Taps the button on the second row (sn 2), then the dialog's button. */
    private static Voucher_Verification tap(int button, int answer) throws Exception {
        return tap(VoucherVerificationTest.start(), button, answer);
    }

    private static Voucher_Verification tap(Voucher_Verification activity, int button, int answer) {
        // Child 1 is the second row on screen; the button id picks which dialog opens.
        activity.list.getChildAt(1).findViewById(button).performClick();
        // Answers the newest alert dialog with the given button, positive or negative.
        ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
        return activity;
    }

    private static void assertTakenOff(Voucher_Verification activity, String toast) throws Exception {
        // A full first page is 12 rows, so 11 means exactly one row was removed.
        waitUntil(() -> activity.feedItems.size() == 11);
        // The third voucher has moved up into slot 1, which shows that the second row was the one
        // taken off.
        assertEquals("VC1003", VoucherVerificationTest.text(activity.list.getChildAt(1), R.id.voucherid));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmTakesTheVoucherOff() throws Exception {
        Voucher_Verification activity = tap(R.id.agree, AlertDialog.BUTTON_POSITIVE);
        assertTakenOff(activity, CONFIRMED);
        assertFalse(server.isPending("2"));
    }

    @Test
    public void cancelTakesTheVoucherOff() throws Exception {
        Voucher_Verification activity = tap(R.id.cancell, AlertDialog.BUTTON_POSITIVE);
        assertTakenOff(activity, CANCELLED);
        assertFalse(server.isPending("2"));
    }

    @Test
    public void aRefusalKeepsTheRow() throws Exception {
        Voucher_Verification activity = VoucherVerificationTest.start();
        // Another salesman delivers it first.
        URLConnection conn = new URL(server.weblink() + "voucherdelivery_sales.php").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write("item=2".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the answer makes the request go out and waits for it to finish.
        conn.getInputStream().close();
        tap(activity, R.id.agree, AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> Temp.tempproblem.equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the row stays: all 12 are still loaded.
        assertEquals(12, activity.feedItems.size());
    }

    @Test
    public void noAnswerOrNoConnectionSendsNothing() throws Exception {
        // Answering no must not lead to a progress dialog, which would mean a request had started.
        tap(R.id.agree, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the confirmed cancel must end at the no-internet toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.cancell, AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> Temp.nointernet.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Neither attempt reached the server, so sn 2 is still pending.
        assertTrue(server.isPending("2"));
    }
}
