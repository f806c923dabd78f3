/*
 * A click listener that empties the fragment player's playlist and then plays the string it was
 * given.
 */
package com.melsavia.ifiszki.flashcard;

import android.view.View;

public final class PlayWordClickListener implements View.OnClickListener {
    final BaseFlashcardFragment fragment;
    private String word;

    PlayWordClickListener(BaseFlashcardFragment baseFlashcardFragment, String toPlay) {
        fragment = baseFlashcardFragment;
        word = toPlay;
    }

    @Override
    public final void onClick(View v) {
        fragment.playerHelper.clearPlaylist();
        fragment.playerHelper.play(word);
    }

}
