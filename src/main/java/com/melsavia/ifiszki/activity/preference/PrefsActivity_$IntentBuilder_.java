package com.melsavia.ifiszki.activity.preference;

import android.content.Context;
import android.content.Intent;

public class PrefsActivity_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    /**
     * The intent targets PrefsActivity_, the subclass that binds the views.
     */
    public PrefsActivity_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, PrefsActivity_ .class);
    }

}
