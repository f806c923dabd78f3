/*
 * Click handler for the user filter button. It applies the user filter and gives the user button
 * the solid style and the other two the light one. It rebuilds the filter container with the user
 * button last and applies the stored padding. Finally it re-installs listeners on all three
 * buttons, passing on the same padding values.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import android.view.View;

import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.util.ListFilter;

final class LoadUserFlashcardsListener implements View.OnClickListener {

    final int bottom;
    final int left;
    final int right;
    final int top;
    final FlashcardManagerActivity activity;

    /**
     * Takes bottom, left, right, top, while applyPadding is called with left, top, right, bottom.
     */
    LoadUserFlashcardsListener(final FlashcardManagerActivity activity, final int bottom, final int left, final int right, final int top) {
        this.activity = activity;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.top = top;
    }

    @Override
    public final void onClick(View view) {
        FlashcardManagerActivity.logger.debug("Loading user flashcards");
        // Filtering happens first, so the list already shows user cards when the buttons are
        // restyled.
        activity.applyFilter(ListFilter.USER);
        activity.allButton.setBackgroundResource(DrawableIds.button_green_big_light);
        activity.userButton.setBackgroundResource(DrawableIds.button_green_big);
        activity.favouritesButton.setBackgroundResource(DrawableIds.button_green_big_light);
        // Put the selected filter button last
        activity.filterContainer.removeAllViews();
        // Order after this click: all, favourites, user.
        activity.filterContainer.addView(activity.allButton);
        activity.filterContainer.addView(activity.favouritesButton);
        activity.filterContainer.addView(activity.userButton);

        // The fields are reordered here to match applyPadding's parameter order.
        activity.applyPadding(left, top, right, bottom);

        // This handler's own button also gets a new instance, so each later click starts from the
        // same padding.
        activity.allButton.setOnClickListener(new LoadAllFlashcardsListener(activity, bottom, left, right, top));
        activity.userButton.setOnClickListener(new LoadUserFlashcardsListener(activity, bottom, left, right, top));
        activity.favouritesButton.setOnClickListener(new LoadFavouritesListener(activity, bottom, left, right, top));
    }

}
