package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;

/**
 * Holds an intent aimed at AudioCourseChoiceActivity_, built from the given context.
 */
public class AudioCourseChoiceActivity_$IntentBuilder_ {
    private final Intent intent;
    private Context context;

    public AudioCourseChoiceActivity_$IntentBuilder_(Context ctx) {
        this.context = ctx;
        intent = new Intent(context, AudioCourseChoiceActivity_.class);
    }
}
