package com.telnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest extends AppTest {

    /** Taps the row's picture and opens the viewer that it starts, once the fetch has ended. */
    private static Image_Viewer open(int row) throws Exception {
        VoucherVerificationTest.start().list.getChildAt(row).findViewById(R.id.productpic).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Image_Viewer.class.getName(), started.getComponent().getClassName());
        Image_Viewer viewer = Robolectric.buildActivity(Image_Viewer.class, started).setup().get();
        waitUntil(() -> viewer.heart.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, viewer.image.getVisibility());
        return viewer;
    }

    private static float scale(TouchImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void showsTheServedPictureAndClosesWithBack() throws Exception {
        Image_Viewer viewer = open(0);
        assertEquals("Rice", ((TextView) viewer.findViewById(R.id.text)).getText().toString());
        assertEquals(160, ((BitmapDrawable) viewer.image.getDrawable()).getBitmap().getWidth());
        viewer.back.performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void showsNophotoWhenTheServerHasNoPicture() throws Exception {
        Image_Viewer viewer = open(1);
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
            coords[i].y = 200;
        }
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        for (int step = 0; step < actions.length; step++) {
            // The fingers move apart: from 100 to 400 pixels.
            coords[0].x = 150 - Math.max(0, step - 1) * 50;
            coords[1].x = 250 + Math.max(0, step - 1) * 50;
            image.dispatchTouchEvent(MotionEvent.obtain(0, step * 20, actions[step], step == 0 ? 1 : 2,
                    properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        assertTrue(scale(image) > before * 1.5f);
    }
}
