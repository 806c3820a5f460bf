/*
 * Checks the launcher list against the API server's sample: the first rows' texts and picture,
 * paging through the footer until the server runs out, a failed request, and the address and
 * QR-code dialogs. start and text are shared with the other screen tests.
 */
package com.telnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoucherVerificationTest extends AppTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The launcher screen, once its first rows show. */
    static Voucher_Verification start() throws Exception {
        // setup runs the activity through create, start and resume, so onCreate's first request is
        // already out.
        Voucher_Verification activity = Robolectric.buildActivity(Voucher_Verification.class).setup().get();
        // More than one child means the first page has arrived and is laid out.
        waitUntil(() -> activity.list.getChildCount() > 1);
        return activity;
    }

    @Test
    public void listShowsTheServedVouchers() throws Exception {
        RecyclerView list = start().list;
        View row = list.getChildAt(0);
        assertEquals("Rice", text(row, R.id.productname));
        assertEquals("2 kg", text(row, R.id.productqty));
        assertEquals("\u20B9180", text(row, R.id.price));
        assertEquals("10% off", text(row, R.id.offerpersentage));
        assertEquals("VC1001", text(row, R.id.voucherid));
        assertEquals("Anitha", text(row, R.id.shopname));
        assertEquals("Kozhikode", text(row, R.id.shopplace));
        assertEquals("\u20B930", text(row, R.id.dlcharge));
        // The second sample row hides its delivery charge.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.dlcharge).getVisibility());
        ImageView picture = row.findViewById(R.id.productpic);
        waitUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void footerLoadsTheNextPageUntilTheServerRunsOut() throws Exception {
        Voucher_Verification activity = Robolectric.buildActivity(Voucher_Verification.class).setup().get();
        // A second call while onCreate's request is in flight returns at once; the final count of
        // three requests shows it sent nothing.
        activity.loadmore();
        waitUntil(() -> activity.feedItems.size() == 12);
        // Position 12 is the footer after 12 rows, and binding it asks for the page from offset
        // 12.
        activity.list.scrollToPosition(12);
        waitUntil(() -> activity.feedItems.size() == 14);
        activity.list.scrollToPosition(14);
        // The footer at 14 asks from offset 14 and gets an empty page, which sets fullyloaded.
        waitUntil(() -> activity.fullyloaded);
        activity.list.scrollToPosition(0);
        // Scrolling away until the footer's holder is gone makes the next scroll bind it anew.
        waitUntil(() -> activity.list.findViewHolderForAdapterPosition(14) == null);
        activity.list.scrollToPosition(14);
        waitUntil(() -> activity.list.findViewHolderForAdapterPosition(13) != null);
        // The footer bound again after the empty page sent no request, and the last row is still
        // VC1014.
        assertEquals("VC1014", text(activity.list.findViewHolderForAdapterPosition(13).itemView, R.id.voucherid));
        // Three requests, from offsets 0, 12 and 14.
        assertEquals(3, server.listRequests.get());
    }

    @Test
    public void aFailedListRequestShowsTheProblemToast() throws Exception {
        // With the server stopped the connection fails, the task answers an empty string, and
        // parsing that fails into the problem toast.
        server.stop();
        Robolectric.buildActivity(Voucher_Verification.class).setup();
        waitUntil(() -> Temp.tempproblem.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void locationIconShowsTheCustomersAddress() throws Exception {
        start().list.getChildAt(1).findViewById(R.id.location).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Biju", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        // Each address field must appear somewhere in the dialog's message.
        for (String value : new String[] {"Kannur", "9846000002", "9846000102", "4 Fort Road", "Opposite the bus stand", "670001"}) {
            assertTrue(message, message.contains(value));
        }
    }

    @Test
    public void qrcodeIconShowsTheVoucherIdAsQrCode() throws Exception {
        start().list.getChildAt(0).findViewById(R.id.qrcode).performClick();
        ImageView image = (ImageView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding the shown bitmap with ZXing's reader proves the code can be read back, not just
        // that an image was shown.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("VC1001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
