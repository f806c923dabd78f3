/*
 * Host callbacks that ReviewFlashcardFragment calls after a card is marked known, unknown or
 * removed.
 */
package com.melsavia.ifiszki.flashcard;

public interface ReviewCallbacks {

    void onKnown();

    void onUnknown();
}
