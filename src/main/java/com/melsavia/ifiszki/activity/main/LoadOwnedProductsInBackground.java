/*
 * Submitted to BackgroundExecutor by loadOwnedProducts; run calls invokeLoadOwnedProducts and
 * logs, rather than rethrows, any RuntimeException it raises.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

final class LoadOwnedProductsInBackground
		implements Runnable {
	final MainScreenActivity_ activity;

	LoadOwnedProductsInBackground(MainScreenActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeLoadOwnedProducts(activity);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
