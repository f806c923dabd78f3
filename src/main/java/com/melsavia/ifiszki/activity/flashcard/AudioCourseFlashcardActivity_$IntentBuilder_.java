package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;

/**
 * The intent targets AudioCourseFlashcardActivity_, the subclass that binds the view fields.
 */
public class AudioCourseFlashcardActivity_$IntentBuilder_
{
    private Context context;
    private final Intent intent;

    public AudioCourseFlashcardActivity_$IntentBuilder_(Context context) {
        this.context = context;
        intent = new Intent(context, AudioCourseFlashcardActivity_.class);
    }

}
