/*
 * Toggles the fragment's card as a favourite, both in the database and in memory, and keeps the
 * checkbox in step.
 */
package com.melsavia.ifiszki.flashcard;

import android.view.View;

final class FavouriteClickListener implements View.OnClickListener {
    final AbstractFlashcardFragment flashcardFragment;

    FavouriteClickListener(AbstractFlashcardFragment fragment) {
        flashcardFragment = fragment;
    }

    public final void onClick(View v) {
        // The database toggle goes by id; the in-memory flag is flipped on the next line to match
        // it.
        flashcardFragment.dbManager.toggleFavourite(flashcardFragment.flashcard.id.longValue());
        flashcardFragment.flashcard.isFavourite = !flashcardFragment.flashcard.isFavourite;
        // Needed when the layout is tapped rather than the checkbox; after a tap on the checkbox
        // itself, this brings its state back in line with the flag.
        flashcardFragment.favouriteCheckBox.setChecked(flashcardFragment.flashcard.isFavourite);
    }
}
