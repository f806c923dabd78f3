package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Background task for loadPackage with the name and flag as given; runtime exceptions are logged,
 * not rethrown.
 */
final class MainScreenActivity_$8
		implements Runnable {
	final String name;
	final boolean enabled;
	final MainScreenActivity_ activity;

	MainScreenActivity_$8(MainScreenActivity_ activity, String name, boolean enabled) {
		this.activity = activity;
		this.name = name;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeLoadPackage(activity, name, enabled);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
