/*
 * Posted to the activity's Handler by ensureAccountEmail; run calls invokeEnsureAccountEmail and
 * logs, rather than rethrows, any RuntimeException it raises.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

final class EnsureAccountEmailOnUiThread
		implements Runnable {
	final MainScreenActivity_ activity;

	EnsureAccountEmailOnUiThread(MainScreenActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeEnsureAccountEmail(activity);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
