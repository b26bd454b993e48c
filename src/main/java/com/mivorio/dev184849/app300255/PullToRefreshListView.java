/*
 * Wraps a ListView built as EmptyViewListView in the pull-to-refresh layout. It counts as ready to
 * pull when the list has no rows or shows its first row from the top. setEmptyView moves the empty
 * view into the base layout's holder FrameLayout so it overlaps the list, then hands it to the
 * list through ViewAction.apply.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

/**
 * Pull-to-refresh list whose list hands its empty view back to this layout.
 */
public final class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new EmptyViewListView(this, context, attrs);
        // The attributes carry this layout's id; the list gets its own.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView listView = getRefreshableView();
        // With no rows the list always allows a pull, so the empty view can be pulled to refresh.
        if (listView.getCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Ready means the first row's top is at or below the top padding. With paddingTop 8, a top
        // of 8 is ready and a top of -4 is not.
        return listView.getFirstVisiblePosition() == 0
                && (first == null || first.getTop() >= listView.getPaddingTop());
    }

    /**
     * Places the empty view over the list and lets the list show it when it has no rows.
     */
    public void setEmptyView(View emptyView) {
        ViewParent parent = emptyView.getParent();
        // A view already in the holder is not added again; addView on a view that still has a
        // parent would throw, hence the removal first.
        if (parent != refreshableViewHolder) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }
            refreshableViewHolder.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ((ViewAction) getRefreshableView()).apply(emptyView);
    }
}
