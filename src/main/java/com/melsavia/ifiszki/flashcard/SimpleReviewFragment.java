/*
 * Shows a card with its translation already revealed. The rating and show buttons are made
 * invisible, and the translation texts are made visible. The translation image and the
 * sentence-translation record button appear only while they are still enabled. A control disabled
 * earlier, as hideIfMissing does for a missing file, therefore stays hidden.
 */
package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melsavia.ifiszki.entity.Flashcard;

import roboguice.inject.InjectView;

/**
 * Fragment wyświetlający fiszkę razem z tłumaczeniem.
 */
public class SimpleReviewFragment extends AbstractFlashcardFragment {

    @InjectView(tag = "buttonKnown")
    Button knownButton;

    @InjectView(tag = "buttonUnknown")
    Button unknownButton;

    private static final Logger log = LoggerFactory.getLogger(SimpleReviewFragment.class);

    public SimpleReviewFragment(Flashcard flashcard, int position, boolean isReviewWithRepeat) {
        super(flashcard, position, isReviewWithRepeat);
    }

    /* Konstruktor bezparametrowy używany przy odtwarzaniu fragmentu */
    public SimpleReviewFragment() {
        super(null, -1, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        knownButton.setVisibility(View.INVISIBLE);
        unknownButton.setVisibility(View.INVISIBLE);

        translationText.setVisibility(View.VISIBLE);
        sentenceTranslationText.setVisibility(View.VISIBLE);

        if (translationImage.isEnabled())
            translationImage.setVisibility(View.VISIBLE);

        if (sentenceTranslationRecordButton.isEnabled())
            sentenceTranslationRecordButton.setVisibility(View.VISIBLE);

        showButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Once the page becomes visible to the user, the fragment is marked restored; the base class
     * saves that flag in the instance state, so it survives re-creation.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            markRestored();
        }
    }

}
