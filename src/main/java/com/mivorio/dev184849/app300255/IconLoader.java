package com.mivorio.dev184849.app300255;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Holds the request queue, cache, handler and worker thread for icon loads. The context and the
 * icon TypedArray are held only weakly.
 */
public final class IconLoader {

    final DrawableCache iconCache;
    final java.util.ArrayList<IconRequest> pendingQueue;
    /**
     * Handler() binds to the constructing thread's Looper, so that thread must have one. Callbacks
     * are posted back to it.
     */
    final android.os.Handler handler = new Handler();
    final IconLoaderTask loaderTask = new IconLoaderTask(this);
    java.lang.ref.WeakReference<android.content.Context> contextRef = null;
    java.lang.ref.WeakReference<android.content.res.TypedArray> iconsRef = null;
    private int iconArrayResId = 0;
    /**
     * The thread is created here but not started.
     */
    Thread loaderThread = new Thread(loaderTask);

    IconLoader(final DrawableCache cache, final android.content.Context context) {
        super();
        iconCache = cache;
        pendingQueue = new ArrayList<>();
        // Kept so reloadIcons can obtain the same array again after the old one was recycled or
        // collected.
        iconArrayResId = R.array.activity_icons;
        contextRef = new WeakReference<>(context);
        final android.content.res.Resources resources = context.getResources();
        if (resources != null) {
            iconsRef = new WeakReference<>(resources.obtainTypedArray(
                    R.array.activity_icons
            ));
        }
    }

    /**
     * Returns the cached icon at once. Otherwise queues the request, makes sure a worker thread
     * runs loaderTask and returns null; the icon then reaches callback through the handler.
     */
    public final android.graphics.drawable.Drawable getDrawable(final int index, final DrawableCallback callback) {
        if (iconCache.hasDrawable(index)) {
            final android.graphics.drawable.Drawable cached = iconCache.getDrawable(index);
            if (cached != null) {
                return cached;
            }
        }
        final IconRequest request = new IconRequest(this);
        request.iconIndex = index;
        request.callback = callback;
        // loaderTask drains the queue holding its own lock, so a request added to an empty queue
        // comes after the last worker's final look and needs a new thread.
        synchronized (loaderTask) {
            final boolean idle = pendingQueue.isEmpty() || !loaderThread.isAlive();
            pendingQueue.add(request);
            if (idle) {
                if (loaderThread.getState() != Thread.State.NEW) {
                    loaderThread = new Thread(loaderTask);
                }
                loaderThread.start();
            }
        }
        return null;
    }

    /**
     * After recycle the array must not be read until reloadIcons obtains a new one.
     */
    public final void recycleIcons() {
        if (iconsRef != null) {
            final android.content.res.TypedArray icons = iconsRef.get();
            if (icons != null) {
                icons.recycle();
            }
        }
    }

    public final void reloadIcons(final android.content.res.Resources resources) {
        recycleIcons();
        if (resources != null) {
            iconsRef = new WeakReference<>(resources.obtainTypedArray(iconArrayResId));
        }
    }
}
