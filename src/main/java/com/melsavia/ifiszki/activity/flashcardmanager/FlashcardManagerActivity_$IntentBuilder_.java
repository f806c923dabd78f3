package com.melsavia.ifiszki.activity.flashcardmanager;

import android.content.Context;
import android.content.Intent;

/**
 * Holds an intent aimed at the underscore subclass, so the view binding and key handling above
 * apply when it is launched.
 */
public class FlashcardManagerActivity_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    public FlashcardManagerActivity_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, FlashcardManagerActivity_.class);
    }

}
