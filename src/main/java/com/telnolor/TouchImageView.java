/*
 * Pinch gestures feed a scale detector whose factor multiplies the running zoom. setZoom clamps
 * that zoom and rebuilds the image matrix as the fit-to-view scale times the zoom, centred in the
 * view. No matrix is set until the view has a width and a drawable with a known size, though the
 * clamped zoom is still stored.
 */
package com.telnolor;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its picture in the view and zooms it with a pinch, from 1 to 4 times.
 */
public class TouchImageView extends ImageView {
    private final ScaleGestureDetector detector;
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor is relative to the previous scale event, so it multiplies the current
                // zoom rather than replacing it.
                setZoom(zoom * d.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true keeps the whole gesture coming to this view; without consuming the down
        // event, the later pointer and move events would not arrive.
        return true;
    }

    public void setZoom(float scale) {
        // Clamped before the early return, so the stored zoom stays between 1 and 4 even when no
        // matrix can be built yet: 0.5 becomes 1 and 6 becomes 4.
        zoom = Math.max(1f, Math.min(scale, 4f));
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0) return;
        // The smaller ratio makes the whole picture fit: a 160 by 80 picture in a 320 by 320 view
        // gives min(2, 4) = 2.
        float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        Matrix m = new Matrix();
        m.setScale(fit * zoom, fit * zoom);
        // Half of the leftover space on each side centres the picture; past the view's size the
        // offsets turn negative and the picture overflows evenly.
        m.postTranslate((getWidth() - d.getIntrinsicWidth() * fit * zoom) / 2, (getHeight() - d.getIntrinsicHeight() * fit * zoom) / 2);
        setImageMatrix(m);
    }
}
