/*
 * Learning-mode card page built on AbstractFlashcardFragment. If the activity reports this page's
 * position as answered, the known and unknown buttons are hidden and the translation side is
 * revealed; otherwise the buttons call markKnown or markUnknown. Each mark updates the card
 * through DBManager, records a review, hides the buttons and sets back visibility on the host.
 * After 500 ms it reports the result to LearningFlashcardActivity, and after 1000 ms it calls
 * setUpFlashcard. The host must be a LearningFlashcardActivity that implements
 * BackVisibilityListener.
 */
package com.melsavia.ifiszki.flashcard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.google.inject.Inject;
import com.melsavia.ifiszki.activity.flashcard.LearningFlashcardActivity;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.DBManager;

import roboguice.inject.InjectView;

public final class LearningFlashcardFragment extends AbstractFlashcardFragment {

    private BackVisibilityListener callback;

    @Inject
    DBManager dbManager2;

    @InjectView(tag = "buttonKnown")
    Button knownButton2;

    @InjectView(tag = "buttonUnknown")
    Button unknownButton2;

    LearningFlashcardActivity activity;

    /**
     * The card the mark methods act on, taken at construction and again in onActivityCreated.
     */
    private Flashcard flashcard2;

    public LearningFlashcardFragment(final Flashcard flashcard, int position, final boolean infoDisplayed) {
        super(flashcard, position, infoDisplayed);
        this.flashcard2 = flashcard;
    }

    /**
     * Used when the system re-creates the fragment: the card, position and side come back from
     * the arguments, and flashcard2 takes the card in onActivityCreated.
     */
    public LearningFlashcardFragment() {
        super(null, -1, true);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-reading the base class's card covers re-creation, where the no-argument constructor
        // passed null.
        flashcard2 = flashcard;

        // Throws ClassCastException unless the host is a LearningFlashcardActivity.
        activity = (LearningFlashcardActivity) getActivity();
        if (activity.isAnswered(getPosition())) {
            knownButton2.setVisibility(View.INVISIBLE);
            unknownButton2.setVisibility(View.INVISIBLE);
            translationText.setVisibility(View.VISIBLE);
            sentenceTranslationText.setVisibility(View.VISIBLE);
            // The translation image and the sentence-translation record button are revealed only
            // when enabled, so disabled controls stay hidden.
            if (translationImage.isEnabled()) {
                translationImage.setVisibility(View.VISIBLE);
            }
            if (sentenceTranslationRecordButton.isEnabled()) {
                sentenceTranslationRecordButton.setVisibility(View.VISIBLE);
            }
            showButton.setVisibility(View.INVISIBLE);
        } else {
            knownButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    markKnown();
                }
            });

            unknownButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    markUnknown();
                }
            });
        }
    }

    public final void markKnown() {
        dbManager2.promoteFlashcard(flashcard2);
        dbManager2.recordReview(flashcard2, true);
        knownButton2.setVisibility(View.INVISIBLE);
        unknownButton2.setVisibility(View.INVISIBLE);

        // A known answer passes true to setBackVisibility, an unknown answer false.
        callback.setBackVisibility(true);
        // The Handler posts to the looper of the click's thread. The delays set the order: the
        // result goes to the activity at 500 ms, then the card is set up again at 1000 ms.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // This reads the field set in onActivityCreated, not the onAttach parameter; the
                // report is skipped if the field is null.
                if (activity != null) {
                    activity.markCard(getPosition(), true);
                }
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Here a NullPointerException from setUpFlashcard is printed and swallowed; the
                // delayed step in markUnknown has no such guard.
                try {
                    setUpFlashcard();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    public final void markUnknown() {
        dbManager2.resetFlashcard(flashcard2);
        dbManager2.recordReview(flashcard2, true);
        knownButton2.setVisibility(View.INVISIBLE);
        unknownButton2.setVisibility(View.INVISIBLE);
        callback.setBackVisibility(false);
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (activity != null) {
                    activity.markCard(getPosition(), false);
                }
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                setUpFlashcard();
            }
        }, 1000);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host does not implement BackVisibilityListener; both
        // mark methods call through this field.
        callback = (BackVisibilityListener) activity;
    }
}
