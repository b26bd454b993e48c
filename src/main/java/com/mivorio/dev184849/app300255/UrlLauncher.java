/*
 * Static helper that cannot be instantiated; it turns a URL string into a Uri and starts an
 * ACTION_VIEW activity for it from the given context.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens URLs in another app.
 */
final class UrlLauncher {

	private UrlLauncher() {
	}

	/**
	 * Starts ACTION_VIEW for the URL. An ActivityNotFoundException reaches the caller.
	 */
	static void openUrl(Context context, String url) {
		// Uri.parse does no validation, and the system chooses which app handles the view intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
