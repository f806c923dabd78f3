/*
 * Runnable that hands its activity and a nested Runnable to
 * MainScreenActivity_.invokeShowEmailDialog. Its own run never executes that nested Runnable
 * itself.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

/**
 * Posts showEmailDialog; task is the emailEntered callback, passed through as is.
 */
final class ShowEmailDialogOnUiThread
		implements Runnable {
	/**
	 * Kept by reference; whether and when it runs is up to invokeShowEmailDialog.
	 */
	final Runnable task;
	final MainScreenActivity_ activity;

	ShowEmailDialogOnUiThread(MainScreenActivity_ activity, Runnable task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeShowEmailDialog(activity, task);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
