/*
 * Review-mode card page built on AbstractFlashcardFragment. onActivityCreated wires the inherited
 * known, unknown and remove-from-review buttons, and disables and hides the translation image and
 * the sentence-translation record button. Each action updates the card through DBManager and then
 * notifies the host activity, which must implement ReviewCallbacks. Removing a card sets its box
 * to 0 and reports it through onKnown.
 */
package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.inject.Inject;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.DBManager;

public class ReviewFlashcardFragment extends AbstractFlashcardFragment {

    private static Logger log = LoggerFactory.getLogger(ReviewFlashcardFragment.class);

    private ReviewCallbacks listener;

    @Inject
    DBManager dbManager3;

    private Flashcard flashcard3;

    public ReviewFlashcardFragment(Flashcard flashcard, int position, boolean infoDisplayed) {
        super(flashcard, position, infoDisplayed);
        this.flashcard3 = flashcard;
    }

    /**
     * Used when the system re-creates the fragment: the card, position and side come back from
     * the arguments, and flashcard3 takes the card in onActivityCreated.
     */
    public ReviewFlashcardFragment() {
        super(null, -1, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-reading the base class's card covers re-creation, where the no-argument constructor
        // passed null.
        flashcard3 = flashcard;

        knownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                markKnown();
            }
        });

        unknownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                markUnknown();
            }
        });

        removeFromReviewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                removeFromReview();
            }
        });

        removeFromReviewButton.setVisibility(View.VISIBLE);

        // The controls are disabled as well as hidden; LearningFlashcardFragment, for example,
        // reveals these controls only when they are enabled.
        sentenceTranslationRecordButton.setEnabled(false);
        translationImage.setEnabled(false);
        translationImage.setVisibility(View.INVISIBLE);
        sentenceTranslationRecordButton.setVisibility(View.INVISIBLE);
    }

    public final void markKnown() {
        log.debug("flashcard known");
        dbManager3.promoteFlashcard(flashcard3);
        dbManager3.recordReview(flashcard3, true);
        listener.onKnown();
    }

    public final void markUnknown() {
        log.debug("flashcard unknown");
        dbManager3.resetFlashcard(flashcard3);
        // Unknown resets the card and records the review as false; markKnown promotes it and
        // records true.
        dbManager3.recordReview(flashcard3, false);
        listener.onUnknown();
    }

    public final void removeFromReview() {
        log.debug("remove from review");
        // Sets the box to 0, then tells the host onKnown, so the host proceeds as it does for a
        // known card.
        dbManager3.setFlashcardBox(flashcard3, 0);
        listener.onKnown();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host does not implement ReviewCallbacks.
        listener = (ReviewCallbacks) activity;
    }

}
