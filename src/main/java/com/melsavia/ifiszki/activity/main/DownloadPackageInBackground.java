package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Background task for downloadPackage; name carries such and value carries packageName, in that
 * order.
 */
final class DownloadPackageInBackground
		implements Runnable {
	final String name;
	final String value;
	final MainScreenActivity_ activity;

	DownloadPackageInBackground(MainScreenActivity_ activity, String name, String value) {
		this.activity = activity;
		this.name = name;
		this.value = value;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeDownloadPackage(activity, name, value);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
