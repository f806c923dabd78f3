/*
 * Runnable that keeps the five arguments of one coupon redemption and passes them, unchanged and
 * in the same order, to MainScreenActivity_.invokeRedeemCoupon when run is called.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

import com.melsavia.ifiszki.dto.ProductDto;

/**
 * Background task for redeemCoupon.
 */
final class RedeemCouponInBackground
		implements Runnable {
	final String coupon;
	final ProductDto dto;
	/**
	 * Stored as given at construction; this class neither reads nor alters it.
	 */
	final boolean notFromGooglePlay;
	final String email;
	final MainScreenActivity_ activity;

	RedeemCouponInBackground(MainScreenActivity_ activity, String coupon, ProductDto dto, boolean notFromGooglePlay, String email) {
		this.activity = activity;
		this.coupon = coupon;
		this.dto = dto;
		this.notFromGooglePlay = notFromGooglePlay;
		this.email = email;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeRedeemCoupon(activity, coupon, dto, notFromGooglePlay, email);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
