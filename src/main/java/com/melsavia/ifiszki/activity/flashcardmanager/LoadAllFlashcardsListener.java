package com.melsavia.ifiszki.activity.flashcardmanager;

import android.view.View;

import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.util.ListFilter;

/**
 * Shows all flashcards, highlights the All button and re-arms all three filter buttons.
 */
final class LoadAllFlashcardsListener implements View.OnClickListener {

    final int limit;
    final int offset;
    final int sortOrder;
    final int pageSize;
    final FlashcardManagerActivity activity;

    /**
     * Parameter order differs from the order applyPadding takes: limit, offset, sortOrder,
     * pageSize here, versus offset, pageSize, sortOrder, limit there.
     */
    LoadAllFlashcardsListener(final FlashcardManagerActivity activity, final int limit, final int offset, final int sortOrder, final int pageSize) {
        this.activity = activity;
        this.limit = limit;
        this.offset = offset;
        this.sortOrder = sortOrder;
        this.pageSize = pageSize;
    }

    @Override
    public final void onClick(View view) {
        FlashcardManagerActivity.logger.debug("Loading all flashcards");
        // Switches the saved scroll position to the All filter before the list reloads.
        activity.applyFilter(ListFilter.ALL);
        // The selected filter uses the dark drawable and the other two use the light one.
        activity.allButton.setBackgroundResource(DrawableIds.button_green_big);
        activity.userButton.setBackgroundResource(DrawableIds.button_green_big_light);
        activity.favouritesButton.setBackgroundResource(DrawableIds.button_green_big_light);
        // Put the selected filter button last
        activity.filterContainer.removeAllViews();
        activity.filterContainer.addView(activity.userButton);
        activity.filterContainer.addView(activity.favouritesButton);
        activity.filterContainer.addView(activity.allButton);

        activity.applyPadding(offset, pageSize, sortOrder, limit);

        // Each click installs fresh listeners with the same paging values, so switching filters
        // never changes limit, offset, sort order or page size.
        activity.allButton.setOnClickListener(new LoadAllFlashcardsListener(activity, limit, offset, sortOrder, pageSize));
        activity.userButton.setOnClickListener(new LoadUserFlashcardsListener(activity, limit, offset, sortOrder, pageSize));
        activity.favouritesButton.setOnClickListener(new LoadFavouritesListener(activity, limit, offset, sortOrder, pageSize));
    }

}
