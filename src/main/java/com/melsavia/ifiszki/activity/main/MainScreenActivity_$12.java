package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Main-thread task for ensureAccountEmail; an Error is not caught and still escapes run.
 */
final class MainScreenActivity_$12
		implements Runnable {
	final MainScreenActivity_ activity;

	MainScreenActivity_$12(MainScreenActivity_ activity) {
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
