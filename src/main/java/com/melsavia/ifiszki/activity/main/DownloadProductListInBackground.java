/*
 * Submitted to BackgroundExecutor by downloadProductList; run calls invokeDownloadProductList and
 * logs, rather than rethrows, any RuntimeException it raises.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

final class DownloadProductListInBackground
		implements Runnable {
	final MainScreenActivity_ activity;

	DownloadProductListInBackground(MainScreenActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeDownloadProductList(activity);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
