package com.melsavia.ifiszki.activity.main;

import android.util.Log;

import com.melsavia.ifiszki.dto.ProductDto;

/**
 * Background task for redeemCoupon; sku, product, animated and tag carry the aClass, product,
 * action and retry arguments in order, whatever their names suggest.
 */
final class RedeemCouponInBackground
		implements Runnable {
	final String sku;
	final ProductDto product;
	final boolean animated;
	final String tag;
	final MainScreenActivity_ activity;

	RedeemCouponInBackground(MainScreenActivity_ activity, String sku, ProductDto product, boolean animated, String tag) {
		this.activity = activity;
		this.sku = sku;
		this.product = product;
		this.animated = animated;
		this.tag = tag;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeRedeemCoupon(activity, sku, product, animated, tag);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
