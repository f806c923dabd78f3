/*
 * Runnable that stores an update flag, a URL and a package name, then passes them in that order to
 * MainScreenActivity_.invokeStartDownload for one activity.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Posts startDownload.
 */
final class StartDownloadOnUiThread
		implements Runnable {
	final boolean updateMode;
	final String url;
	final String packageName;
	final MainScreenActivity_ activity;

	StartDownloadOnUiThread(MainScreenActivity_ activity, boolean updateMode, String url, String packageName) {
		this.activity = activity;
		this.updateMode = updateMode;
		this.url = url;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		try {
			// A RuntimeException here is logged under the MainScreenActivity_ tag, and run returns
			// normally.
			MainScreenActivity_.invokeStartDownload(activity, updateMode, url, packageName);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
