/*
 * Subclass of AbstractFlashcardActivity whose only own state is the DBManager given to its
 * constructor.
 */
package com.melsavia.ifiszki.util;

import com.melsavia.ifiszki.activity.flashcard.AbstractFlashcardActivity;

final class ToastMessenger extends AbstractFlashcardActivity {

    final DBManager manager;

    ToastMessenger(DBManager manager) {
        this.manager = manager;
    }
}
