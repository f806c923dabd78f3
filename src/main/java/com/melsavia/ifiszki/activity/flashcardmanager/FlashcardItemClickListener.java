/*
 * Handles a tap on a row of the flashcard list. It records the row position for the active filter
 * mode and shows a detail fragment for the tapped card in the detail container. In user mode it
 * also swaps the add button for edit and delete, then stores the card as the activity's selection.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.flashcard.FlashcardDetailFragment;
import com.melsavia.ifiszki.util.ListFilter;

final class FlashcardItemClickListener implements AdapterView.OnItemClickListener
{

    final FlashcardManagerActivity activity;

    private FlashcardItemClickListener(final FlashcardManagerActivity activity)
    {
        this.activity = activity;
    }

    FlashcardItemClickListener(final FlashcardManagerActivity activity, final byte ignored)
    {
        this(activity);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Any mode that is neither ALL nor USER has its position stored as the favourites scroll
        // position.
        if (activity.currentMode == ListFilter.ALL) {
            activity.setAllScrollPosition(position);
        } else if (activity.currentMode == ListFilter.USER) {
            activity.setUserScrollPosition(position);
        } else {
            activity.setFavouritesScrollPosition(position);
        }
        // The position is used directly as an index into filteredFlashcards, so that list must be
        // in the same order as the rows the list view shows.
        FlashcardDetailFragment fragment = new FlashcardDetailFragment(activity.filteredFlashcards.get(position), position);
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        transaction.replace(ResourceIds.detailContainer, fragment);
        transaction.commit();
        activity.detailContainer.setVisibility(View.VISIBLE);
        // Edit and delete are offered only for user flashcards. In the other modes the three
        // buttons are left as they were.
        if (activity.currentMode.equals(ListFilter.USER)) {
            activity.addButton.setVisibility(View.GONE);
            activity.deleteButton.setVisibility(View.VISIBLE);
            activity.editButton.setVisibility(View.VISIBLE);
        }
        // The same element handed to the fragment becomes the activity's selected card.
        activity.selectedFlashcard = activity.filteredFlashcards.get(position);
    }

}
