/*
 * Posted to the activity's Handler by updateProductAdapter; run hands both lists to
 * invokeUpdateProductAdapter and logs, rather than rethrows, any RuntimeException.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

import java.util.List;

final class UpdateProductAdapterOnUiThread
		implements Runnable {
	/**
	 * Raw List fields hold the caller's list references; the constructor makes no copies.
	 */
	final List products;
	final List ownedProducts;
	final MainScreenActivity_ activity;

	UpdateProductAdapterOnUiThread(MainScreenActivity_ activity, List products, List ownedProducts) {
		this.activity = activity;
		this.products = products;
		this.ownedProducts = ownedProducts;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeUpdateProductAdapter(activity, products, ownedProducts);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
