/*
 * Handles the dialog's box 5 button: it stores box 5 for the card, updates the badge and the pager
 * adapter's list at the current page, and closes the dialog.
 */
package com.melsavia.ifiszki.flashcard;

import android.app.Dialog;
import android.view.View;

import com.melsavia.ifiszki.activity.flashcard.StandardFlashcardActivity;

final class SetBoxFiveListener implements android.view.View.OnClickListener {
    SetBoxFiveListener(AbstractFlashcardFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    public final void onClick(View v) {
        // The card is reloaded from the database before its box is set; the card that comes back
        // replaces the fragment's field, and the badge reads currentBox from it.
        fragment.flashcard = fragment.dbManager.setFlashcardBox(fragment.dbManager.refreshFlashcard(fragment.flashcard),5);
        fragment.boxText.setText("" + fragment.flashcard.currentBox);
        final StandardFlashcardActivity activity = (StandardFlashcardActivity) fragment.getActivity();
        // The host must be a StandardFlashcardActivity, or the cast throws; the entry for the
        // current page is replaced with the updated card.
        activity.getPagerAdapter().flashcards.set(activity.getViewPager().getCurrentItem(), fragment.flashcard);
        AbstractFlashcardFragment.logger.debug("Box changed to " + fragment.flashcard.currentBox + " for flashcard " + fragment.flashcard.toString());
        dialog.dismiss();
    }
    final Dialog dialog;
    final AbstractFlashcardFragment fragment;

}
