/*
 * Carries an activity-result triple into BackgroundExecutor via handlePurchaseResult; run passes
 * it to invokeHandlePurchaseResult and logs, rather than rethrows, any RuntimeException.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.Intent;
import android.util.Log;

final class HandlePurchaseResultInBackground
		implements Runnable {
	final int requestCode;
	final int resultCode;
	/**
	 * Stored by reference, so the Intent handed on is the caller's own object.
	 */
	final Intent data;
	final MainScreenActivity_ activity;

	HandlePurchaseResultInBackground(MainScreenActivity_ activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeHandlePurchaseResult(activity, requestCode, resultCode, data);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
