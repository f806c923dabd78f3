/*
 * Fixed-count pager that picks the fragment type from a constructor flag: a SimpleReviewFragment
 * when the flag is set, otherwise a LearningFlashcardFragment. Each is built fresh for the card at
 * that position, with the reversed flag.
 */
package com.melsavia.ifiszki.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.flashcard.LearningFlashcardFragment;
import com.melsavia.ifiszki.flashcard.SimpleReviewFragment;

import java.util.List;

public final class ToggleablePagerAdapter extends FlashcardPagerAdapter {
    private int pageCount;
    /**
     * Fixed at construction, so switching the fragment type requires a new adapter.
     */
    private boolean useAlternate;

    public ToggleablePagerAdapter(FragmentManager fm, int pageCount,
            List<Flashcard> flashcards, boolean reversed, boolean useAlternateFragment) {
        super(fm, pageCount, flashcards, reversed);
        this.useAlternate = useAlternateFragment;
        this.pageCount = pageCount;
    }

    @Override
    public final int getCount() {
        // Returns the constructor's count rather than the list size, so positions past the end of
        // the list throw in getFlashcard.
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {

        return useAlternate ?

        new SimpleReviewFragment(getFlashcard(position), position, isReversed())
                : new LearningFlashcardFragment(getFlashcard(position), position, isReversed());
    }
}
