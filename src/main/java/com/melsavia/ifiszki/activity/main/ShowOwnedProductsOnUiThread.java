package com.melsavia.ifiszki.activity.main;

import android.util.Log;

import java.util.List;

/**
 * Posts showOwnedProducts; products is the freeProducts list, held by reference rather than
 * copied.
 */
final class ShowOwnedProductsOnUiThread
		implements Runnable {
	final List products;
	final MainScreenActivity_ activity;

	ShowOwnedProductsOnUiThread(MainScreenActivity_ activity, List products) {
		this.activity = activity;
		this.products = products;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeShowOwnedProducts(activity, products);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
