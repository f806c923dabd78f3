package com.melsavia.ifiszki.util;

import com.melsavia.ifiszki.activity.flashcard.AbstractFlashcardActivity;

final class FlashcardHolder extends AbstractFlashcardActivity {

    final DBManager manager;

    private FlashcardHolder(DBManager manager) {
        this.manager = manager;
    }
}
