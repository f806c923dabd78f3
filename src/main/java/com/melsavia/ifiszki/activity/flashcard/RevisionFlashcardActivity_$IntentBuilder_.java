package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;

/**
 * Targets RevisionFlashcardActivity_, the subclass that binds the views and threads the loading.
 */
public class RevisionFlashcardActivity_$IntentBuilder_ {

    private Context context_;
    private final Intent intent_;

    public RevisionFlashcardActivity_$IntentBuilder_(Context context) {
        context_ = context;
        intent_ = new Intent(context, RevisionFlashcardActivity_.class);
    }

}
