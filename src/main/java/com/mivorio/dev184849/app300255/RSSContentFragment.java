/*
 * newInstance stores title, link, content, date and ContentAction in the fragment arguments, so
 * they survive re-creation. onCreateView builds an ExtendedWebView whose LinkOpeningWebViewClient
 * calls onPageLoadStarted and onPageLoadFinished and sets pageLoading. For OPEN_LINK_IN_APP the
 * view loads the link itself; otherwise it gets a small HTML page of title, date and content with
 * the link as base URL. showProgress copies pageLoading to the activity's spinner, and only the
 * visible page does so.
 */
package com.mivorio.dev184849.app300255;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * Shows one feed entry in an ExtendedWebView, as its ContentAction says.
 */
public final class RSSContentFragment extends Fragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_LINK = "link";
	private static final String ARG_CONTENT = "content";
	private static final String ARG_DATE = "date";
	private static final String ARG_ACTION = "action";

	/**
	 * Set by LinkOpeningWebViewClient while the page loads.
	 */
	boolean pageLoading;

	public static RSSContentFragment newInstance(String title, String link, String content, String date,
			ContentAction action) {
		RSSContentFragment fragment = new RSSContentFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_LINK, link);
		args.putString(ARG_CONTENT, content);
		args.putString(ARG_DATE, date);
		args.putSerializable(ARG_ACTION, action);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ExtendedWebView webView = new ExtendedWebView(getActivity());
		webView.setWebViewClient(new LinkOpeningWebViewClient(this));
		Bundle args = getArguments();
		String link = args.getString(ARG_LINK);
		// Any other action, including a null one, builds the HTML page.
		if (args.getSerializable(ARG_ACTION) == ContentAction.OPEN_LINK_IN_APP) {
			webView.loadUrl(link);
		} else {
			String content = args.getString(ARG_CONTENT);
			// Title and date are inserted as they are, so a null one appears as the text "null"; a
			// null content becomes "".
			String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>"
					+ "<h3>" + args.getString(ARG_TITLE) + "</h3>"
					+ "<p><small>" + args.getString(ARG_DATE) + "</small></p>"
					+ (content != null ? content : "") + "</body></html>";
			// Using the link as base URL makes relative links and images in the content resolve
			// against the entry's own page.
			webView.loadDataWithBaseURL(link, html, "text/html", "utf-8", null);
		}
		return webView;
	}

	void onPageLoadStarted() {
		// Both callbacks call the same method because the value shown comes from pageLoading,
		// which the client sets beforehand.
		showProgress();
	}

	void onPageLoadFinished() {
		showProgress();
	}

	/**
	 * Only the page the user sees drives the activity's progress indicator.
	 */
	private void showProgress() {
		FragmentActivity activity = getActivity();
		// With no activity attached the instanceof test fails, and pages off screen have a false
		// visible hint, so neither changes the spinner.
		if (activity instanceof SherlockFragmentActivity && getUserVisibleHint()) {
			((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminateVisibility(pageLoading);
		}
	}
}
