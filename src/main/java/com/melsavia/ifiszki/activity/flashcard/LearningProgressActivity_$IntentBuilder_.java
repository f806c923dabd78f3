package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;

/**
 * Targets LearningProgressActivity_, the subclass that binds the views and threads the loading.
 */
public class LearningProgressActivity_$IntentBuilder_ {

    private Context context_;
    private final Intent intent_;

    public LearningProgressActivity_$IntentBuilder_(Context context) {
        context_ = context;
        intent_ = new Intent(context, LearningProgressActivity_.class);
    }

}
