/*
 * A ViewPager that asks ExtendedWebView children whether they can scroll horizontally, so web
 * content can take a swipe before the pager changes page.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WebViewPager extends ViewPager {
	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
		if (view instanceof ExtendedWebView) {
			ExtendedWebView web = (ExtendedWebView) view;
			return web.canScrollHorizontal(-dx);				
		}
		return super.canScroll(view, checkV, dx, x, y);
	}	
}
