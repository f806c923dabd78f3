/*
 * Two callbacks: one takes a visibility flag, the other an answer flag.
 */
package com.melsavia.ifiszki.flashcard;

public interface BackVisibilityListener
{
    void setBackVisibility(boolean visible);

    void onCardAnswered(boolean correct);
}
