/*
 * AbstractFlashcardActivity subclass that only keeps a reference to the manager activity. It adds
 * no behaviour, and its byte constructor argument is never read.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import com.melsavia.ifiszki.activity.flashcard.AbstractFlashcardActivity;

final class ManagerFlashcardActivity extends AbstractFlashcardActivity {

    final FlashcardManagerActivity activity;

    private ManagerFlashcardActivity(final FlashcardManagerActivity activity) {
        super();
        this.activity = activity;
    }

    ManagerFlashcardActivity(final FlashcardManagerActivity activity, final byte ignored) {
        this(activity);
    }
}
