package com.melsavia.ifiszki.activity.main;

import android.util.Log;

import com.melsavia.ifiszki.dto.ProductDto;

/**
 * Posts showPurchaseError; position carries the code argument, not a list position, and is passed
 * through unchanged.
 */
final class ShowPurchaseErrorOnUiThread
		implements Runnable {
	final ProductDto product;
	final int position;
	final MainScreenActivity_ activity;

	ShowPurchaseErrorOnUiThread(MainScreenActivity_ activity, ProductDto product, int i) {
		this.activity = activity;
		this.product = product;
		position = i;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeShowPurchaseError(activity, product, position);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
