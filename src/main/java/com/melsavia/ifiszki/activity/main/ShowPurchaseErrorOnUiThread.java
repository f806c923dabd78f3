/*
 * Runnable that carries a product and an int code into one later call of
 * MainScreenActivity_.invokeShowPurchaseError, logging a RuntimeException from that call instead
 * of throwing it.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

import com.melsavia.ifiszki.dto.ProductDto;

/**
 * Posts showPurchaseError.
 */
final class ShowPurchaseErrorOnUiThread
		implements Runnable {
	final ProductDto product;
	/**
	 * Stored unchanged; what each value means is decided by invokeShowPurchaseError.
	 */
	final int code;
	final MainScreenActivity_ activity;

	ShowPurchaseErrorOnUiThread(MainScreenActivity_ activity, ProductDto product, int code) {
		this.activity = activity;
		this.product = product;
		this.code = code;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeShowPurchaseError(activity, product, code);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
