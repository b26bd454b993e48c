/*
 * Posted by IconLoaderTask when an icon is already cached. When it runs, it reads the drawable
 * from the cache again and passes it to the request's callback; it skips a null callback or a
 * missing entry.
 */
package com.mivorio.dev184849.app300255;

import android.graphics.drawable.Drawable;

final class CachedDrawableRunnable implements Runnable {

    final IconLoaderTask task;
    final IconRequest request;

    CachedDrawableRunnable(final IconLoaderTask loaderTask, final IconRequest request) {
        super();
        task = loaderTask;
        this.request = request;
    }

    public final void run() {
        if (request.callback != null) {
            final Drawable drawable = task.loader.iconCache.getDrawable(request.iconIndex);
            if (drawable != null) {
                request.callback.onDrawableLoaded(drawable);
            }
        }
    }
}
