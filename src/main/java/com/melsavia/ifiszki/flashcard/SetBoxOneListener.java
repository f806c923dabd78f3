package com.melsavia.ifiszki.flashcard;

import android.app.Dialog;
import android.view.View;

import com.melsavia.ifiszki.activity.flashcard.StandardFlashcardActivity;

/**
 * Moves the card to box 1, then closes the dialog.
 */
final class SetBoxOneListener implements View.OnClickListener {
	SetBoxOneListener(AbstractFlashcardFragment fragment, Dialog dialog) {
		flashcardFragment = fragment;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
        // The card is reloaded before the box is set, and the returned object replaces the
        // fragment's copy.
        flashcardFragment.flashcard = flashcardFragment.dbManager.setFlashcardBox(flashcardFragment.dbManager.refreshFlashcard(flashcardFragment.flashcard), 1);
        flashcardFragment.boxText.setText("" + flashcardFragment.flashcard.currentBox);
		// Valid only inside StandardFlashcardActivity. Otherwise the cast throws.
		StandardFlashcardActivity activity = ((StandardFlashcardActivity) flashcardFragment.getActivity());
        // Keeps the adapter's list in step at the current pager position.
        activity.getPagerAdapter().flashcards.set(activity.getViewPager().getCurrentItem(), flashcardFragment.flashcard);
		AbstractFlashcardFragment.logger.debug("Box changed to " + flashcardFragment.flashcard.currentBox + " for flashcard " + flashcardFragment.flashcard.toString());
		dialog.dismiss();
	}

	final Dialog dialog;
    final AbstractFlashcardFragment flashcardFragment;

}
