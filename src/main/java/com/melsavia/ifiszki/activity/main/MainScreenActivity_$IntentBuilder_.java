package com.melsavia.ifiszki.activity.main;

import android.content.Context;
import android.content.Intent;

/**
 * The Intent targets MainScreenActivity_, so the subclass setup in onCreate applies.
 */
public class MainScreenActivity_$IntentBuilder_ {

	private Context context;
	private final Intent intent;

	public MainScreenActivity_$IntentBuilder_(Context context) {
		this.context = context;
		intent = new Intent(context, MainScreenActivity_.class);
	}

}
