package com.mivorio.dev184849.app300255;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkOpeningWebViewClient extends WebViewClient {
    final RSSContentFragment fragment;

    LinkOpeningWebViewClient(RSSContentFragment fragment) {
        this.fragment = fragment;
    }

    public final void onPageFinished(WebView view, String url)
    {
        fragment.pageLoading = false;
        fragment.onPageLoadFinished();
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        fragment.pageLoading = true;
        fragment.onPageLoadStarted();
    }
    
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	Intent intent;
        if (url.startsWith("tel:")) {
			// startActivity throws when no app handles the intent; the fallback then tries the URL
			// in the WebView.
			try {
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				fragment.startActivity(intent);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			try {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				fragment.startActivity(intent);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else {
			WebView.HitTestResult result = view.getHitTestResult();
			// With the unknown hit-test type no tapped element is known, so the page stays in the
			// WebView.
			boolean userClicked = result != null && result.getType() != WebView.HitTestResult.UNKNOWN_TYPE;
			if (userClicked) {
				try {
					if (!URLUtil.isAssetUrl(url)) {
						try {
							UrlLauncher.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException e) {
							view.loadUrl(url);
						}
					} else {
						view.loadUrl(url);
					}

				} catch (Exception e) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
		}
        // Returning true stops the WebView from navigating on its own; every branch above either
        // hands the URL to another app or calls loadUrl itself.
        return true;
    }
}
