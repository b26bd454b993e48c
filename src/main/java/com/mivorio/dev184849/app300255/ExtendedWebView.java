/*
 * WebView subclass that makes the view's horizontal scroll check available under its own method
 * name, for callers such as WebViewPager.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView that tells WebViewPager whether its page can still scroll sideways.
 */
public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context) {
		super(context);
	}

	/**
	 * @param direction negative for scrolling the page left, positive for right
	 * @return true while the page can still scroll that way
	 */
	public boolean canScrollHorizontal(int direction) {
		// Delegates directly to View.canScrollHorizontally and keeps no state.
		return canScrollHorizontally(direction);
	}
}
