/*
 * Review pager whose pages can be dropped or sent to the back. The constructor creates one
 * ReviewFlashcardFragment per card up front, and removeFlashcard and moveToEnd edit the fragment
 * list and the card list in step. getCount follows the fragment list. getItemPosition returns
 * POSITION_NONE, so after notifyDataSetChanged the pager asks for every page again and picks up
 * the new order.
 */
package com.melsavia.ifiszki.adapter.pager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.flashcard.ReviewFlashcardFragment;

import java.util.LinkedList;
import java.util.List;

public class ReorderablePagerAdapter extends FlashcardPagerAdapter {

    private static final Logger log = LoggerFactory.getLogger(ReorderablePagerAdapter.class);
    /**
     * Index i here matches index i in the flashcards list, so the two lists must be changed
     * together.
     */
    List<ReviewFlashcardFragment> fragments;
    
    public ReorderablePagerAdapter(FragmentManager fm, int pageCount, List<Flashcard> flashcards,
            boolean reversed) {
        super (fm, pageCount, flashcards, reversed);
        fragments = new LinkedList<ReviewFlashcardFragment>();
        
        for (int i = 0; i < flashcards.size(); i++) {
            // Each fragment keeps the index it had at construction, even after the cards are
            // reordered.
            fragments.add(new ReviewFlashcardFragment(flashcards.get(i), i, reversed));
        }
        
    }

    @Override
    public Fragment getItem(final int position) {
        
        // The Handler is created on the calling thread, so the delayed refresh runs on that
        // thread's looper.
        Handler handler = new Handler();
        final ReviewFlashcardFragment fragment = fragments.get(position);
        // Refreshes the returned fragment 300 ms later, after the pager has had time to attach it.
        // The fragment is held here, as the list may have lost or moved cards by then.
        handler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                try {
                    fragment.setUpFlashcard();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                
            }
        }, 300);
        

        return fragment;
        
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public final void removeFlashcard(int currentPage) {
        // Removes the same index from both lists. Since the card list is shared with the caller,
        // the removal is visible there as well.
        fragments.remove(currentPage);
        flashcards.remove(currentPage);
        
        notifyDataSetChanged();
    }

    public final void moveToEnd(int currentPage) {
        // The card is kept and only moved: with pages 0, 1 and 2, moving 0 gives the order 1, 2,
        // 0.
        ReviewFlashcardFragment fragment = fragments.remove(currentPage);
        Flashcard fc = flashcards.remove(currentPage);
        fragments.add(fragment);
        flashcards.add(fc);
        
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {

        return POSITION_NONE;
    }
}
