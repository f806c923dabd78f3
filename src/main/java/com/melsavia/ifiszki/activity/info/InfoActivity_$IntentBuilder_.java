package com.melsavia.ifiszki.activity.info;

import android.content.Context;
import android.content.Intent;

/**
 * Holds an intent aimed at InfoActivity_, so the view binding above applies when it is launched.
 */
public class InfoActivity_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    public InfoActivity_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, InfoActivity_.class);
    }

}
