/*
 * Opens Image_Viewer from a row's picture and checks the shown picture, the nophoto fallback,
 * closing with back, a viewer closed mid-fetch, and pinch zoom. tap turns the intent the row
 * starts into a running viewer. open also waits for the fetch to end, which the viewer marks by
 * hiding its heart view.
 */
package com.telnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest extends AppTest {

    /** Taps the row's picture and starts the viewer that it opens. */
    private static ActivityController<Image_Viewer> tap(Voucher_Verification activity, int row) {
        activity.list.getChildAt(row).findViewById(R.id.productpic).performClick();
        // The click only records the intent; the test builds the activity from it, so the viewer
        // gets the extras the row sent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Image_Viewer.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Image_Viewer.class, started).setup();
    }

    /** The viewer of the row's picture, once the fetch has ended. */
    private static Image_Viewer open(int row) throws Exception {
        Image_Viewer viewer = tap(VoucherVerificationTest.start(), row).get();
        // The heart view's GONE marks the end of the fetch, whether it succeeded or not.
        waitUntil(() -> viewer.heart.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, viewer.image.getVisibility());
        return viewer;
    }

    private static float scale(TouchImageView image) {
        // getValues fills the 3 by 3 matrix; MSCALE_X is the horizontal scale, which setZoom makes
        // equal to the vertical one.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void showsTheServedPictureAndClosesWithBack() throws Exception {
        Image_Viewer viewer = open(0);
        assertEquals("Rice", ((TextView) viewer.findViewById(R.id.text)).getText().toString());
        // 160 is the decoded width of the sample picture.
        assertEquals(160, ((BitmapDrawable) viewer.image.getDrawable()).getBitmap().getWidth());
        viewer.back.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aViewerClosedBeforeThePictureArrivesIsLeftAlone() throws Exception {
        // The picture host takes the connection and has not answered when the viewer closes.
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // The list loads from the working server first; only then is weblink pointed at the silent
        // socket, so just the picture fetch hangs.
        Voucher_Verification activity = VoucherVerificationTest.start();
        // The socket's backlog of 1 takes the connection, but nothing ever accepts it or answers.
        Temp.weblink = "http://127.0.0.1:" + host.getLocalPort() + "/app/";
        ActivityController<Image_Viewer> controller = tap(activity, 0);
        Image_Viewer viewer = controller.get();
        assertEquals(View.INVISIBLE, viewer.image.getVisibility());
        // The viewer's whole teardown runs while its fetch is still open.
        controller.pause().stop().destroy();
        // Closing the socket ends the fetch with a failure, after the viewer is gone.
        host.close();
        long end = System.currentTimeMillis() + 1000;
        // A fixed second of looper turns gives any late result time to reach the main thread.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // No drawable means the late result was not applied to the destroyed viewer.
        assertNull(viewer.image.getDrawable());
    }

    @Test
    public void showsNophotoWhenTheServerHasNoPicture() throws Exception {
        Image_Viewer viewer = open(1);
        // The shadow records which resource built the drawable, here the nophoto picture.
        assertEquals(R.drawable.nophoto, shadowOf(viewer.image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pinchZoomsThePicture() throws Exception {
        TouchImageView image = open(0).image;
        float before = scale(image);
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Both fingers stay on one horizontal line, so only their x distance changes.
            coords[i].y = 200;
        }
        // The second finger goes down as pointer index 1, which is encoded in the action's
        // pointer-index bits; three moves follow.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int step = 0; step < actions.length; step++) {
            // The fingers move apart: from 100 to 400 pixels.
            coords[0].x = 150 - Math.max(0, step - 1) * 50;
            coords[1].x = 250 + Math.max(0, step - 1) * 50;
            // Only the first event has one pointer; from the second finger's down onward there are
            // two.
            image.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, actions[step], step == 0 ? 1 : 2,
                    properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The spans grow fourfold, but the test asks only for a scale more than 1.5 times the
        // starting one.
        assertTrue(scale(image) > before * 1.5f);
    }
}
