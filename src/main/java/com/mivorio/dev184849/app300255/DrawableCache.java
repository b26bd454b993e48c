/*
 * Contract for a cache of icon drawables keyed by int index, implemented by LruDrawableCache.
 */
package com.mivorio.dev184849.app300255;

public abstract interface DrawableCache {

    public abstract android.graphics.drawable.Drawable getDrawable(final int id);

    public abstract void putDrawable(final int id, final android.graphics.drawable.Drawable drawable);

    public abstract boolean hasDrawable(final int id);
}
