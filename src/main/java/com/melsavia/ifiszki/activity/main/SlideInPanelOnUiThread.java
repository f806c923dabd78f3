/*
 * Posted to the activity's Handler by slideInPanel; run calls invokeSlideInPanel and logs, rather
 * than rethrows, any RuntimeException it raises.
 */
package com.melsavia.ifiszki.activity.main;

import android.util.Log;

final class SlideInPanelOnUiThread
		implements Runnable {
	final MainScreenActivity_ activity;

	SlideInPanelOnUiThread(MainScreenActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			MainScreenActivity_.invokeSlideInPanel(activity);
		} catch (RuntimeException e) {
			Log.e("MainScreenActivity_", "A runtime exception was thrown while executing code in a runnable", e);
		}
	}
}
