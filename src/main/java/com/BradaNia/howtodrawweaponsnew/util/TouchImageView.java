package com.BradaNia.howtodrawweaponsnew.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with pinch zoom (1 to 4 times) and one-finger pan of its picture, which is fitted
 * into the view at zoom 1.
 */
public class TouchImageView extends AppCompatImageView {
    public static float drawableWidthForDeviceRelated;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1, baseScale = 1, transX, transY, lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1, Math.min(4, zoom * detector.getScaleFactor()));
                transX = detector.getFocusX() - (detector.getFocusX() - transX) * newZoom / zoom;
                transY = detector.getFocusY() - (detector.getFocusY() - transY) * newZoom / zoom;
                zoom = newZoom;
                fitMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            transX += event.getX() - lastX;
            transY += event.getY() - lastY;
            fitMatrix();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        fitMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitMatrix();
    }

    /**
     * Keeps the picture at the view's top left where it is smaller than the view, so that a tap
     * beside it maps past its far edge, and over the whole view where it is larger.
     */
    private void fitMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        baseScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        drawableWidthForDeviceRelated = drawable.getIntrinsicWidth() * baseScale;
        transX = fit(transX, getWidth(), drawableWidthForDeviceRelated * zoom);
        transY = fit(transY, getHeight(), drawable.getIntrinsicHeight() * baseScale * zoom);
        matrix.setScale(baseScale * zoom, baseScale * zoom);
        matrix.postTranslate(transX, transY);
        setImageMatrix(matrix);
    }

    private static float fit(float trans, float viewSize, float contentSize) {
        return contentSize <= viewSize ? 0 : Math.max(viewSize - contentSize, Math.min(0, trans));
    }

    public void resetZoom() {
        post(() -> {
            zoom = 1;
            fitMatrix();
        });
    }

    /**
     * Maps a touch through the current zoom and pan into the drawable's drawn space at zoom 1;
     * clip keeps the point inside the drawable.
     */
    public PointF transformCoordTouchToBitmap(float x, float y, boolean clip) {
        float drawnX = (x - transX) / zoom, drawnY = (y - transY) / zoom;
        if (clip && getDrawable() != null) {
            drawnX = Math.max(0, Math.min(drawnX, drawableWidthForDeviceRelated));
            drawnY = Math.max(0, Math.min(drawnY, getDrawable().getIntrinsicHeight() * baseScale));
        }
        return new PointF(drawnX, drawnY);
    }
}
