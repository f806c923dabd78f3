/*
 * Runnable that carries a URL and package name and, when run, passes them to
 * MainScreenActivity_.invokeDownloadPackage.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Background task for downloadPackage.
 */
final class DownloadPackageInBackground
		implements Runnable {
	final String url;
	final String packageName;
	final MainScreenActivity_ activity;

	DownloadPackageInBackground(MainScreenActivity_ activity, String url, String packageName) {
		this.activity = activity;
		this.url = url;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		try {
			// Only RuntimeException is caught and logged under tag MainScreenActivity_; an Error
			// still escapes run.
			MainScreenActivity_.invokeDownloadPackage(activity, url, packageName);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
