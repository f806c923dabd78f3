/*
 * Base for the flashcard pagers. It keeps the card list, the reversed flag and a page count, and
 * leaves getCount and getItem to subclasses.
 */
package com.melsavia.ifiszki.adapter.pager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melsavia.ifiszki.entity.Flashcard;

import java.util.List;

public abstract class FlashcardPagerAdapter extends FragmentStatePagerAdapter {
    private static final Logger log = LoggerFactory.getLogger(FlashcardPagerAdapter.class);
    private int pageCount;

    /**
     * Public and mutable, and it is the same list object the caller passed in. Subclasses shuffle
     * it or remove from it in place.
     */
    public List<Flashcard> flashcards;
    private boolean reversed;

    public FlashcardPagerAdapter(FragmentManager fm, int pageCount,
            List<Flashcard> flashcards, boolean reversed) {
        super(fm);
        this.pageCount = pageCount;
        this.flashcards = flashcards;
        this.reversed = reversed;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are 1-based, so position 0 is titled "Flashcard 1".
        return "Flashcard " + (position + 1);
    }

    public final Flashcard getFlashcard(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return flashcards.get(position);
    }

    public final boolean isReversed() {
        return reversed;
    }
}
