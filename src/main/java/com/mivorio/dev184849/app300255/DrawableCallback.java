/*
 * Receives an icon drawable once IconLoader has it.
 */
package com.mivorio.dev184849.app300255;

public abstract interface DrawableCallback {

    public abstract void onDrawableLoaded(final android.graphics.drawable.Drawable drawable);
}
