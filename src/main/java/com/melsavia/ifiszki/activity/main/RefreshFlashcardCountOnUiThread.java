/*
 * Wraps one call to MainScreenActivity_.invokeRefreshFlashcardCount for a fixed activity, so it
 * can be handed to anything that accepts a Runnable.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Main-thread task for refreshFlashcardCount; runtime exceptions are logged rather than rethrown.
 */
final class RefreshFlashcardCountOnUiThread
		implements Runnable {
	final MainScreenActivity_ activity;

	RefreshFlashcardCountOnUiThread(MainScreenActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeRefreshFlashcardCount(activity);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
