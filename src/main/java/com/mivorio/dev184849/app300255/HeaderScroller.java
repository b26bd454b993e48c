/*
 * Drives a PullToRefreshBase header scroll as a self-reposting Runnable on the given Handler. The
 * first run only stamps the start time. Later runs turn elapsed time into a 0 to 1000 progress
 * value, ease it and push the eased scroll to setHeaderScroll. Reposting stops once the target is
 * reached or cancel has cleared the running flag and removed pending posts.
 */
package com.mivorio.dev184849.app300255;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Animates the header scroll of a {@link PullToRefreshBase} from one position to another
 * over 190 ms, posting itself every 16 ms until the target is reached or it is cancelled.
 */
final class HeaderScroller implements Runnable {
    private final Handler handler;
    private boolean running;
    final PullToRefreshBase refreshBase;
    private long startTime;
    private int currentScroll;
    private final int toScroll;
    private final int fromScroll;
    private final Interpolator interpolator;

    public HeaderScroller(PullToRefreshBase ptrBase, Handler handler, int fromScroll, int toScroll)
    {
        refreshBase = ptrBase;
        running = true;
        // -1 marks that the first run has not happened yet.
        startTime = -1L;
        currentScroll = -1;
        this.handler = handler;
        this.fromScroll = fromScroll;
        this.toScroll = toScroll;
        interpolator = new AccelerateDecelerateInterpolator();
    }

    public final void cancel()
    {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public final void run()
    {
        if(startTime == -1L)
        {
            startTime = System.currentTimeMillis();
        } else
        {
            // Example: 95 ms elapsed gives progress 500 and interpolation 0.5; with fromScroll 0
            // and toScroll -100, delta is 50 and the scroll becomes -50.
            long progress = (1000L * (System.currentTimeMillis() - startTime)) / 190L;
            progress = Math.max(Math.min(progress, 1000L), 0L);
            int delta = Math.round(interpolator.getInterpolation((float)progress / 1000F) * (fromScroll - toScroll));
            currentScroll = fromScroll - delta;
            refreshBase.setHeaderScroll(currentScroll);
        }
        // At progress 1000 the interpolation returns 1, so currentScroll equals toScroll and no
        // further post is made.
        if(running && toScroll != currentScroll)
            handler.postDelayed(this, 16L);
    }
}
