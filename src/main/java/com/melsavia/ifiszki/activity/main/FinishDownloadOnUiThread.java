/*
 * Posted to the activity's Handler by finishDownload; run calls invokeFinishDownload and logs,
 * rather than rethrows, any RuntimeException it raises.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

final class FinishDownloadOnUiThread
		implements Runnable {
	final MainScreenActivity_ activity;

	FinishDownloadOnUiThread(MainScreenActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeFinishDownload(activity);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
