/*
 * DrawableCache backed by the Picasso library's LruCache of bitmaps, keyed by the decimal string
 * of the icon id, for example 12 becomes "12". Drawables are stored as bitmaps, and non-bitmap
 * drawables are first drawn onto one. Reads wrap the bitmap in a new BitmapDrawable using
 * resources from a weakly held context.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.LruCache;

import java.lang.ref.WeakReference;

public final class LruDrawableCache implements DrawableCache {

    private final LruCache cache;
    /**
     * Once the context is collected, getDrawable returns null even when the bitmap is still
     * cached.
     */
    private WeakReference<Context> contextRef = null;

    public LruDrawableCache(final android.content.Context context) {
        super();
        cache = new LruCache(context);
        contextRef = new WeakReference<>(context);
    }

    /**
     * hasDrawable can be true while this returns null; IconLoader and IconLoaderTask both check
     * for null and then load the icon again.
     */
    public final Drawable getDrawable(final int iconId) {
        Drawable drawable = null;
        final Bitmap bitmap = cache.get(Integer.toString(iconId));
        Resources resources = null;
        Context context = null;
        if (contextRef != null) {
            context = contextRef.get();
            if (context != null) {
                resources = context.getResources();
            }
        }
        if (bitmap != null && resources != null) {
            drawable = new BitmapDrawable(resources, bitmap);
        }
        return drawable;
    }

    public final void putDrawable(final int iconId, final Drawable drawable) {
        Bitmap iconBitmap = null;
        if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable iconBitmapDraw = (BitmapDrawable) drawable;
            // Stores the drawable's own bitmap rather than drawing a new one.
            iconBitmap = iconBitmapDraw.getBitmap();
        } else {
            int iw = drawable.getIntrinsicWidth();
            // Drawables with no intrinsic size report -1, so each side is clamped to at least 1;
            // such a drawable becomes a 1x1 bitmap.
            if (iw <= 0) {
                iw = 1;
            }

            int ih = drawable.getIntrinsicHeight();
            if (ih <= 0) {
                ih = 1;
            }
            iconBitmap = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(iconBitmap);
            // Bounds are set to the whole canvas so the drawable fills the bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // A BitmapDrawable with no bitmap leaves this null, and nothing is cached.
        if (iconBitmap != null) {
            cache.set(Integer.toString(iconId), iconBitmap);
        }
    }

    public final boolean hasDrawable(final int iconId) {
        return cache.get(Integer.toString(iconId)) != null;
    }
}
