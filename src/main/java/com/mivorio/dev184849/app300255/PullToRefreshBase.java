/*
 * Stacks a header above a FrameLayout holding the subclass's view in a vertical layout, and hides
 * the header with negative top padding. onInterceptTouchEvent and onTouchEvent share initialY,
 * lastX, lastY and beingDragged. startDrag decides when a downward move becomes a pull, and
 * pullEvent scrolls the whole layout by half the finger distance while switching between pull and
 * release states. On ACTION_UP the gesture either refreshes or resets. Scroll animations are
 * HeaderScroller runnables posted to one Handler, and the previous one is cancelled before a new
 * one starts, while state moves RESET, PULL, RELEASE, REFRESHING and back to RESET.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Layout holding a {@link PullToRefreshHeader} above a refreshable view. Pulling down while the
 * view is at its top reveals the header; releasing past the header's height refreshes.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The header moves half as far as the finger.
     */
    private static final float FRICTION = 2.0f;
    /**
     * State codes: PULL is a drag short of the header's height, RELEASE is past it, and REFRESHING
     * blocks new drags until reset.
     */
    private static final int STATE_RESET = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the view.
     */
    private final Handler handler = new Handler();
    private final int touchSlop;
    private final PullToRefreshHeader header;
    /**
     * Measured once in the constructor; it is both the release threshold in pullEvent and the
     * scroll target of setRefreshing.
     */
    private final int headerHeight;
    final FrameLayout refreshableViewHolder;
    private final T refreshableView;
    /**
     * Y of the down event; pullEvent measures the pull from here, while lastY follows the finger.
     */
    private float initialY;
    private float lastX;
    private float lastY;
    private boolean beingDragged = false;
    private int state = STATE_RESET;
    private UpdateListener updateListener;
    private HeaderScroller headerScroller;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Mode 1 pulls down.
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
                context.getString(R.string.pull_to_refresh_pull_label),
                context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // UNSPECIFIED in both directions makes the header report its natural height before any
        // layout pass; setPadding below needs that height.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // The header sits above the visible area until it is scrolled in.
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), getPaddingBottom());

        // Called from the superclass constructor, so a subclass's own field initializers have not
        // run yet when it executes.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewHolder = new FrameLayout(context);
        refreshableViewHolder.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 with weight 1 makes the holder take all space left below the header.
        addView(refreshableViewHolder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * Creates the view that is pulled.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view is scrolled to its top.
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(UpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Shows the refreshing state without calling the listener.
     */
    public final void setRefreshing() {
        // Scrolling to minus the header height shows the whole header; the listener is not called,
        // so callers use this for refreshes they start themselves.
        state = STATE_REFRESHING;
        header.showRefreshingState();
        smoothScrollTo(-headerHeight);
    }

    public final void onRefreshComplete() {
        // The check makes a second call, or a call while idle, do nothing.
        if (state != STATE_RESET) {
            resetHeader();
        }
    }

    /**
     * Called by {@link HeaderScroller} for each step.
     */
    final void setHeaderScroll(int y) {
        // A negative y shifts the content down, revealing the header that the negative padding
        // keeps above the top.
        scrollTo(0, y);
    }

    private void resetHeader() {
        state = STATE_RESET;
        beingDragged = false;
        header.showResetState();
        // Returning to 0 tucks the header back behind the negative padding.
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        if (headerScroller != null) {
            headerScroller.cancel();
        }
        // When the layout is already at the target, no scroller is posted, though any running one
        // has still been cancelled.
        if (getScrollY() != y) {
            headerScroller = new HeaderScroller(this, handler, getScrollY(), y);
            handler.post(headerScroller);
        }
    }

    /**
     * Starts a drag once a move passes the touch slop downwards while the view is at its top.
     */
    private boolean startDrag(MotionEvent event) {
        float dy = event.getY() - lastY;
        // A drag needs no refresh running, the subclass at its top, and a move that is downward
        // past the slop and more vertical than horizontal. With a slop of 16, dy 20 and dx 5
        // starts a drag, while dy 20 and dx 25 does not.
        if (state != STATE_REFRESHING && isReadyForPull() && dy > touchSlop
                && dy > Math.abs(event.getX() - lastX)) {
            lastY = event.getY();
            beingDragged = true;
            state = STATE_PULL;
            header.showPullState();
        }
        return beingDragged;
    }

    private void pullEvent() {
        // Upward moves are clamped to 0. For example, initialY 100 and lastY 300 give min(-200, 0)
        // / 2 = -100; with a header 80 high, 100 > 80 switches PULL to RELEASE.
        int scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        setHeaderScroll(scroll);
        if (state == STATE_PULL && -scroll > headerHeight) {
            state = STATE_RELEASE;
            header.showReleaseState();
        } else if (state == STATE_RELEASE && -scroll <= headerHeight) {
            state = STATE_PULL;
            header.showResetState();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true steals the rest of the gesture from the child, and later events then
        // arrive at onTouchEvent.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDrag(event);
                }
                break;
            // Up, cancel and any other action end a drag seen here.
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                lastX = event.getX();
                // Claiming the down only when ready to pull lets this layout receive the following
                // moves when no child took them.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                // Reached directly when no child took the touch, e.g. over the empty view.
                if (beingDragged || startDrag(event)) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A refresh needs both a release past the header and a listener; in any other
                    // case the header slides back, even from RELEASE.
                    if (state == STATE_RELEASE && updateListener != null) {
                        setRefreshing();
                        updateListener.onUpdate();
                    } else {
                        resetHeader();
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
