package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Carries the updateDownloadProgress arguments to the main thread; index holds chunk, latitude
 * holds chunkedArcProgress, longitude holds arcProgress.
 */
final class UpdateDownloadProgressOnUiThread
		implements Runnable {
	final int index;
	final Double latitude;
	final Double longitude;
	final MainScreenActivity_ activity;

	UpdateDownloadProgressOnUiThread(MainScreenActivity_ activity, int i, Double latitude, Double longitude) {
		this.activity = activity;
		index = i;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeUpdateDownloadProgress(activity, index, latitude, longitude);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
