/*
 * Posted by IconLoaderTask after an icon is loaded from resources. It delivers the drawable
 * captured at post time to the request's callback on the handler's thread, and does nothing if the
 * callback is null.
 */
package com.mivorio.dev184849.app300255;

import android.graphics.drawable.Drawable;

final class DrawableDeliveryRunnable implements Runnable {

    final IconRequest request;
    final Drawable drawable;
    final IconLoaderTask task;

    DrawableDeliveryRunnable(final IconLoaderTask loaderTask, final IconRequest request,
                             final Drawable drawable) {
        super();
        task = loaderTask;
        this.request = request;
        this.drawable = drawable;
    }

    public final void run() {
        if (request.callback != null) {
            request.callback.onDrawableLoaded(drawable);
        }
    }
}
