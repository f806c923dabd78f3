package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Posts startDownload; success carries chunkedProgress, title carries loadingRequired and message
 * carries message, in that order.
 */
final class StartDownloadOnUiThread
		implements Runnable {
	final boolean success;
	final String title;
	final String message;
	final MainScreenActivity_ activity;

	StartDownloadOnUiThread(MainScreenActivity_ activity, boolean success, String title, String message) {
		this.activity = activity;
		this.success = success;
		this.title = title;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeStartDownload(activity, success, title, message);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
