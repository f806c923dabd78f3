/*
 * Runnable that holds one progress report, an int progress plus downloaded and full sizes, and
 * replays it into MainScreenActivity_.invokeUpdateDownloadProgress; runtime exceptions from that
 * call are only logged.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Carries the updateDownloadProgress arguments to the main thread.
 */
final class UpdateDownloadProgressOnUiThread
		implements Runnable {
	final int progress;
	/**
	 * Boxed Double, so null sizes pass through; nothing here unboxes them.
	 */
	final Double downloadedSize;
	final Double fullSize;
	final MainScreenActivity_ activity;

	UpdateDownloadProgressOnUiThread(MainScreenActivity_ activity, int progress, Double downloadedSize, Double fullSize) {
		this.activity = activity;
		this.progress = progress;
		this.downloadedSize = downloadedSize;
		this.fullSize = fullSize;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeUpdateDownloadProgress(activity, progress, downloadedSize, fullSize);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
