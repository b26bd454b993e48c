package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

/**
 * Worker body that drains IconLoader.pendingQueue. Lookups run on this thread, and callbacks are
 * posted to loader.handler.
 */
final class IconLoaderTask implements Runnable {

    final IconLoader loader;

    IconLoaderTask(final IconLoader iconLoader) {
        super();
        loader = iconLoader;
    }

    public final void run() {

        // process pending requests until the queue is empty
        synchronized (this) {
            while (loader.pendingQueue.size() > 0) {

                // Takes the oldest request first.
                IconRequest request = loader.pendingQueue.remove(0);

                // handle request
                if (request != null) {

                    // check cache
                    boolean callbackCalled = false;
                    if (loader.iconCache.hasDrawable(request.iconIndex)) {
                        Drawable drawable = loader.iconCache.getDrawable(request.iconIndex);
                        if (drawable != null) {
                            // run callback on UI thread
                            loader.handler.post(new CachedDrawableRunnable(this, request));
                            callbackCalled = true;
                        }
                    }

                    // attempt to load icon from resources
                    if (!callbackCalled) {

                        // dereference current context
                        Context context = null;
                        if (loader.contextRef != null) {
                            context = loader.contextRef.get();
                        }

                        // dereference current icon resources
                        TypedArray icons = null;
                        if (loader.iconsRef != null) {
                            icons = loader.iconsRef.get();
                        }

                        // load the resources, if necessary
                        if (icons == null && context != null) {

                            // reload the resources
                            loader.reloadIcons(context.getResources());

                            // deref the resources again
                            if (loader.iconsRef != null) {
                                icons = loader.iconsRef.get();
                            }
                        }

                        // check that we can attempt to load icon
                        if (context != null && icons != null && request != null
                                && request.iconIndex >= 0 && request.iconIndex < 16777215
                                && request.iconIndex < icons.length()) {

                            // attempt to load the icon on current thread
                            try {
                                // A missing resource throws NotFoundException, which drops the
                                // request without a callback.
                                final Drawable resourceDraw = icons.getDrawable(request.iconIndex);
                                if (resourceDraw != null) {

                                    // cache this result
                                    loader.iconCache.putDrawable(request.iconIndex, resourceDraw);

                                    // run callback on UI thread
                                    loader
                                            .handler
                                            .post(new DrawableDeliveryRunnable(this, request, resourceDraw));
                                }
                            } catch (android.content.res.Resources.NotFoundException e) {
                            }
                        }
                    }
                }
            }
        }
    }
}
