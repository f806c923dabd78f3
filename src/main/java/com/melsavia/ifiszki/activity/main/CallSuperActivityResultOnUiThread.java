/*
 * Carries an activity-result triple to the activity's Handler queue via callSuperActivityResult;
 * run passes it to MainScreenActivity_.invokeCallSuperActivityResult and logs any RuntimeException
 * under the MainScreenActivity_ tag instead of rethrowing it.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.Intent;
import android.util.Log;

final class CallSuperActivityResultOnUiThread
		implements Runnable {
	final int requestCode;
	final int resultCode;
	final Intent data;
	final MainScreenActivity_ activity;

	CallSuperActivityResultOnUiThread(MainScreenActivity_ activity, int requestCode, int resultCode, Intent data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeCallSuperActivityResult(activity, requestCode, resultCode, data);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
