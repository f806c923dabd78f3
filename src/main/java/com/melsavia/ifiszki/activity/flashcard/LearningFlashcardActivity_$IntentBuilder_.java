package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;

/**
 * The intent targets LearningFlashcardActivity_. The base class never assigns its view fields, so
 * only this subclass has them set.
 */
public class LearningFlashcardActivity_$IntentBuilder_
{
    private Context context;
    private final Intent intent;

    public LearningFlashcardActivity_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, LearningFlashcardActivity_.class);
    }

}
