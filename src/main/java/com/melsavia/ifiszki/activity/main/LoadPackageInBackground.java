package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Background task for loadPackage with the package id and flag as given; runtime exceptions are
 * logged, not rethrown.
 */
final class LoadPackageInBackground
		implements Runnable {
	final String packageId;
	final boolean moveMenu;
	final MainScreenActivity_ activity;

	LoadPackageInBackground(MainScreenActivity_ activity, String packageId, boolean moveMenu) {
		this.activity = activity;
		this.packageId = packageId;
		this.moveMenu = moveMenu;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeLoadPackage(activity, packageId, moveMenu);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
