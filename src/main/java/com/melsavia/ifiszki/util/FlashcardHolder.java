package com.melsavia.ifiszki.util;

import com.melsavia.ifiszki.activity.flashcard.AbstractFlashcardActivity;

final class FlashcardHolder extends AbstractFlashcardActivity {

    final DBManager manager;

    FlashcardHolder(DBManager manager) {
        this.manager = manager;
    }
}
