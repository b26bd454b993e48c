package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that hands empty views over to its owning {@link PullToRefreshListView}.
 */
final class EmptyViewListView extends ListView implements ViewAction {
	
	final PullToRefreshListView owner;
	
	public EmptyViewListView(PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	/**
	 * Makes the context menu info publicly accessible.
	 */
	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	/**
	 * Lets the owner handle the empty view.
	 */
	@Override
	public void setEmptyView(View emptyView) {
		// Hands the view to the owner instead of setting it here; apply is the path that reaches
		// ListView's own setEmptyView.
		owner.setEmptyView(emptyView);
	}
	
	/**
	 * Applies an emptyview to a listview directly.
	 */
	@Override
	public void apply(View emptyView){
		// Calls super to skip the override above, which would route back to the owner.
		super.setEmptyView(emptyView);
	}
}
