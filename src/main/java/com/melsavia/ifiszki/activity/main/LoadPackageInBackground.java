package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Background task for loadPackage with the name and flag as given; runtime exceptions are logged,
 * not rethrown.
 */
final class LoadPackageInBackground
		implements Runnable {
	final String name;
	final boolean enabled;
	final MainScreenActivity_ activity;

	LoadPackageInBackground(MainScreenActivity_ activity, String name, boolean enabled) {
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
