/*
 * Keeps a context and a text until run, then shows them as a short Toast; because it is a
 * Runnable, a background thread can post it to a Handler instead of touching the UI itself.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a text as a short toast; posted to the main thread.
 */
final class ToastRunnable implements Runnable {
	private final Context context;
	private final String text;

	ToastRunnable(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void run() {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
