/*
 * Sets a loaded icon on an ImageView only while the view still carries the Integer tag given at
 * construction. A view whose tag has since changed is left alone. The view is held by a soft
 * reference.
 */
package com.mivorio.dev184849.app300255;

public final class ImageViewLoadCallback implements DrawableCallback {

    private final java.lang.ref.SoftReference<android.widget.ImageView> viewRef;
    private final int tagKey;

    public ImageViewLoadCallback(final android.widget.ImageView imageView, final int tagId) {
        super();
        viewRef = new java.lang.ref.SoftReference<>(imageView);
        tagKey = tagId;
    }

    @Override
    public final void onDrawableLoaded(final android.graphics.drawable.Drawable drawable) {

        // dereference image view
        final android.widget.ImageView imageView = viewRef.get();
        if (imageView != null) {

            final Object tag = imageView.getTag();

            // make sure the tag is what we expected
            if (tag != null && tag instanceof Integer) {
                final Integer tagValue = (Integer) tag;
                if (tagValue.intValue() == tagKey) {
                    // Clearing the tag means any later delivery for the same key finds no match
                    // and is ignored.
                    imageView.setTag(null);
                    imageView.setImageDrawable(drawable);
                }
            }
        }
    }
}
