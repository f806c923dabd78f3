/*
 * Click handler for the show button; it reveals the answer and queues its audio through
 * showAnswer(true).
 */
package com.melsavia.ifiszki.flashcard;

import android.view.View;

final class PlayTranslationListener implements View.OnClickListener {
    final AbstractFlashcardFragment flashcardFragment;

    PlayTranslationListener(AbstractFlashcardFragment fragment) {
        flashcardFragment = fragment;
    }

    public final void onClick(View v) {
        flashcardFragment.showAnswer(true);
    }
}
