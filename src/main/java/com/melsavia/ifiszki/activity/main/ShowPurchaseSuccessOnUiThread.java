/*
 * Runnable bound to one activity that makes a single call to
 * MainScreenActivity_.invokeShowPurchaseSuccess each time run is invoked.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Main-thread task for showPurchaseSuccess; runtime exceptions are logged and not rethrown.
 */
final class ShowPurchaseSuccessOnUiThread
		implements Runnable {
	/**
	 * Set at construction, so every run targets the same activity instance.
	 */
	final MainScreenActivity_ activity;

	ShowPurchaseSuccessOnUiThread(MainScreenActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeShowPurchaseSuccess(activity);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
