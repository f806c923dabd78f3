/*
 * Fixed-size pager that creates a new FlashcardReviewFragment for each requested position from the
 * card at that index. The page count comes from the constructor and must not exceed the list size.
 */
package com.melsavia.ifiszki.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.flashcard.FlashcardReviewFragment;

import java.util.List;

public final class SimplePagerAdapter extends FlashcardPagerAdapter {
    private int pageCount;

    public SimplePagerAdapter(FragmentManager fm, int pageCount,
            List<Flashcard> flashcards, boolean reversed) {
        super(fm, pageCount, flashcards, reversed);
        this.pageCount = pageCount;
    }

    @Override
    public final int getCount() {
        return pageCount;
    }

    @Override
    public final Fragment getItem(int position) {

        // Builds a new fragment on every call; this adapter caches nothing.
        return new FlashcardReviewFragment(getFlashcard(position), position, isReversed());
    }
}
