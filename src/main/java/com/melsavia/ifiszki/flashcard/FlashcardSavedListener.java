package com.melsavia.ifiszki.flashcard;

/**
 * Interfejs używany do powiadomienia o zakończeniu edycji fiszki
 */
public interface FlashcardSavedListener {
    /**
     * Called on cancel, and after every save attempt whether it succeeded or not.
     */
    void onFinished();
}
