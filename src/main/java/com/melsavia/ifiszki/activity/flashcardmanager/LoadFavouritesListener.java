package com.melsavia.ifiszki.activity.flashcardmanager;

import android.view.View;

import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.util.ListFilter;

/**
 * Shows favourite flashcards, highlights the Favourites button and re-arms all three filter
 * buttons.
 */
final class LoadFavouritesListener implements View.OnClickListener {

    final int limit;
    final int offset;
    final int sortOrder;
    final int pageSize;
    final FlashcardManagerActivity activity;

    LoadFavouritesListener(final FlashcardManagerActivity activity, final int limit, final int offset, final int sortOrder, final int pageSize) {
        this.activity = activity;
        this.limit = limit;
        this.offset = offset;
        this.sortOrder = sortOrder;
        this.pageSize = pageSize;
    }

    @Override
    public final void onClick(View view) {
        FlashcardManagerActivity.logger.debug("Loading favourite flashcards");
        // Switches the saved scroll position to the Favourites filter before the list reloads.
        activity.applyFilter(ListFilter.FAVOURITES);
        activity.allButton.setBackgroundResource(DrawableIds.button_green_big_light);
        activity.userButton.setBackgroundResource(DrawableIds.button_green_big_light);
        activity.favouritesButton.setBackgroundResource(DrawableIds.button_green_big);
        // Put the selected filter button last
        activity.filterContainer.removeAllViews();
        activity.filterContainer.addView(activity.allButton);
        activity.filterContainer.addView(activity.userButton);
        activity.filterContainer.addView(activity.favouritesButton);

        // Arguments are reordered from the constructor: offset, pageSize, sortOrder, limit.
        activity.applyPadding(offset, pageSize, sortOrder, limit);

        // Re-arms every filter button with the same paging values, so they carry over between
        // filters.
        activity.allButton.setOnClickListener(new LoadAllFlashcardsListener(activity, limit, offset, sortOrder, pageSize));
        activity.userButton.setOnClickListener(new LoadUserFlashcardsListener(activity, limit, offset, sortOrder, pageSize));
        activity.favouritesButton.setOnClickListener(new LoadFavouritesListener(activity, limit, offset, sortOrder, pageSize));
    }

}
