package com.melsavia.ifiszki.activity.flashcardmanager;

import android.view.View;

import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.util.ListFilter;

final class LoadUserFlashcardsListener implements View.OnClickListener {

    final int limit;
    final int offset;
    final int sortOrder;
    final int pageSize;
    final FlashcardManagerActivity activity;

    LoadUserFlashcardsListener(final FlashcardManagerActivity activity, final int limit, final int offset, final int sortOrder, final int pageSize) {
        this.activity = activity;
        this.limit = limit;
        this.offset = offset;
        this.sortOrder = sortOrder;
        this.pageSize = pageSize;
    }

    @Override
    public final void onClick(View view) {
        FlashcardManagerActivity.logger.debug("Loading user flashcards");
        activity.applyFilter(ListFilter.USER);
        activity.allButton.setBackgroundResource(DrawableIds.button_green_big_light);
        activity.userButton.setBackgroundResource(DrawableIds.button_green_big);
        activity.favouritesButton.setBackgroundResource(DrawableIds.button_green_big_light);
        // Put the selected filter button last
        activity.filterContainer.removeAllViews();
        activity.filterContainer.addView(activity.allButton);
        activity.filterContainer.addView(activity.favouritesButton);
        activity.filterContainer.addView(activity.userButton);

        activity.applyPadding(offset, pageSize, sortOrder, limit);

        activity.allButton.setOnClickListener(new LoadAllFlashcardsListener(activity, limit, offset, sortOrder, pageSize));
        activity.userButton.setOnClickListener(new LoadUserFlashcardsListener(activity, limit, offset, sortOrder, pageSize));
        activity.favouritesButton.setOnClickListener(new LoadFavouritesListener(activity, limit, offset, sortOrder, pageSize));
    }

}
