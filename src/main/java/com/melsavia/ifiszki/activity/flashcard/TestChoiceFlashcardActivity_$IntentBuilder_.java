package com.melsavia.ifiszki.activity.flashcard;

import android.content.Context;
import android.content.Intent;

@SuppressWarnings("unused")
public class TestChoiceFlashcardActivity_$IntentBuilder_ {

    private Context context;
    private final Intent intent;

    public TestChoiceFlashcardActivity_$IntentBuilder_(Context context) {
        // The intent always targets TestChoiceFlashcardActivity_.
        this.context = context;
        intent = new Intent(context, TestChoiceFlashcardActivity_.class);
    }

}
