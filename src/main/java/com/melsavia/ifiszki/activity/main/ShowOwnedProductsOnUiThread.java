/*
 * Runnable that keeps a list until run is called, then delivers it to
 * MainScreenActivity_.invokeShowOwnedProducts for one activity.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

import java.util.List;

/**
 * Posts showOwnedProducts; the list is held by reference rather than copied.
 */
final class ShowOwnedProductsOnUiThread
		implements Runnable {
	/**
	 * Raw List, so element types are not checked here, and a null list is passed on unchanged.
	 */
	final List ownedProducts;
	final MainScreenActivity_ activity;

	ShowOwnedProductsOnUiThread(MainScreenActivity_ activity, List ownedProducts) {
		this.activity = activity;
		this.ownedProducts = ownedProducts;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeShowOwnedProducts(activity, ownedProducts);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
