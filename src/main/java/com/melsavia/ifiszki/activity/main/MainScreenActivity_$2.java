package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Main-thread task for refreshFlashcardCount; runtime exceptions are logged rather than rethrown.
 */
final class MainScreenActivity_$2
		implements Runnable {
	final MainScreenActivity_ activity;

	MainScreenActivity_$2(MainScreenActivity_ activity) {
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
