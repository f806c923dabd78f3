/*
 * Interface with no methods; FlashcardDetailFragment casts its host activity to it on attach.
 */
package com.melsavia.ifiszki.flashcard;

public interface FlashcardDetailCallbacks {
}
