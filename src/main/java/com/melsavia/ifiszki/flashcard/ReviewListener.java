/*
 * Host callbacks for review playback state and for moving between cards.
 */
package com.melsavia.ifiszki.flashcard;

public interface ReviewListener {

    void onPlaybackStateChanged(boolean playing);
    void onNext();
    void onForward();
    void onBackward();
    boolean isPlaying();
}
