/*
 * Handles the dialog's box 1 button: it saves box 1 for the reloaded card, updates the badge and
 * the pager adapter's list at the current page, and closes the dialog.
 */
package com.melsavia.ifiszki.flashcard;

import android.app.Dialog;
import android.view.View;

import com.melsavia.ifiszki.activity.flashcard.StandardFlashcardActivity;

final class SetBoxOneListener implements View.OnClickListener {
	SetBoxOneListener(AbstractFlashcardFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
        // The result of setFlashcardBox replaces the fragment's card, so the badge shows the
        // currentBox that comes back, normally 1.
        fragment.flashcard = fragment.dbManager.setFlashcardBox(fragment.dbManager.refreshFlashcard(fragment.flashcard), 1);
        fragment.boxText.setText("" + fragment.flashcard.currentBox);
		StandardFlashcardActivity activity = ((StandardFlashcardActivity) fragment.getActivity());
        // Works only under a StandardFlashcardActivity host; the entry at the current page is
        // replaced with the updated card.
        activity.getPagerAdapter().flashcards.set(activity.getViewPager().getCurrentItem(), fragment.flashcard);
		AbstractFlashcardFragment.logger.debug("Box changed to " + fragment.flashcard.currentBox + " for flashcard " + fragment.flashcard.toString());
		dialog.dismiss();
	}

	final Dialog dialog;
    final AbstractFlashcardFragment fragment;

}
