/*
 * Keeps two matrices. baseMatrix, rebuilt by fit whenever the bitmap or the layout bounds change,
 * scales and centres the whole image. suppMatrix holds the user's zoom and pan, and the view shows
 * their product. Every change to suppMatrix ends in panBy, which pushes the combined matrix to the
 * view. translateBy and zoomTo then use getCenter to bring the image back in bounds.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that fits its image into the view (base matrix) and zooms and pans it with a second
 * matrix on top. Scale 1 is the fitted image.
 */
public class ImageViewTouchBase extends ImageView {
    /** Runs the zoom and scroll animations, one frame per post. */
    final Handler handler = new Handler(Looper.getMainLooper());

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused by getScale so that reading the scale allocates nothing.
     */
    private final float[] values = new float[9];
    /**
     * Stays 1 until fit runs with a drawable and a non-zero size.
     */
    private float maxZoom = 1f;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix only takes effect with ScaleType.MATRIX.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * A new image starts fitted, without zoom.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The zoom is cleared before fit, so a new image never starts at the previous image's
        // zoom.
        suppMatrix.reset();
        fit();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // suppMatrix is kept here, so zoom and pan survive a change of bounds and are only brought
        // back in bounds.
        if (changed) {
            fit();
        }
    }

    /**
     * Fits the image into the view, centred. Max zoom lets an image pixel grow to 4 screen pixels,
     * and is never below 1.
     */
    private void fit() {
        final Drawable d = getDrawable();
        // There is nothing to fit without a drawable, or before layout has given the view a size.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        final float w = d.getIntrinsicWidth();
        final float h = d.getIntrinsicHeight();
        // Example: a 1000x500 image in a 500x800 view gives fitScale 0.5, a 500x250 image moved
        // down by 275, and maxZoom 8.
        final float fitScale = Math.min(getWidth() / w, getHeight() / h);
        baseMatrix.setScale(fitScale, fitScale);
        baseMatrix.postTranslate((getWidth() - w * fitScale) / 2, (getHeight() - h * fitScale) / 2);
        maxZoom = Math.max(1f, 4f / fitScale);
        // Brings the existing zoom and pan back in bounds against the new base.
        translateBy(0, 0);
    }

    private Matrix getImageViewMatrix() {
        final Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        return m;
    }

    /** Zoom on top of the fitted image. */
    float getScale() {
        suppMatrix.getValues(values);
        // Reads suppMatrix only, so 1 means fitted. The X scale stands for both axes, since zoomTo
        // always scales them equally.
        return values[Matrix.MSCALE_X];
    }

    float getMaxZoom() {
        return maxZoom;
    }

    /**
     * Zooms to scale keeping (centerX, centerY) in place, then brings the image back in bounds.
     */
    void zoomTo(float scale, float centerX, float centerY) {
        // A relative factor: going from scale 2 to 3 multiplies the matrix by 1.5 about the
        // centre.
        final float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        translateBy(0, 0);
    }

    /** Moves the image as is, even out of bounds. */
    void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /** Moves the image, then brings it back in bounds. */
    void translateBy(float dx, float dy) {
        panBy(dx, dy);
        final RectF offset = getCenter();
        // The correction is measured on the image after the first pan, so both moves are applied.
        panBy(offset.left, offset.top);
    }

    /**
     * The offset (left, top) that brings the image back in bounds: centred on an axis where it is
     * smaller than the view, else with no gap at either edge.
     */
    RectF getCenter() {
        final RectF offset = new RectF();
        final Drawable d = getDrawable();
        if (d == null) {
            // Without a drawable the offset is zero, so translateBy applies only the raw pan.
            return offset;
        }
        final RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        offset.left = offset(rect.left, rect.right, getWidth());
        offset.top = offset(rect.top, rect.bottom, getHeight());
        return offset;
    }

    private static float offset(float start, float end, int size) {
        // Examples with size 500: a span from 50 to 350 gets +50 and ends up centred. A span from
        // 20 to 820 gets -20, so its left edge meets 0. A span from -400 to 400 gets +100, so its
        // right edge meets 500.
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
