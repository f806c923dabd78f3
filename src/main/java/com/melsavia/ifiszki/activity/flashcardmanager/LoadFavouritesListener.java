/*
 * Click handler for the favourites filter button. It applies the favourites filter and highlights
 * its button while dimming the other two. It reorders the filter container so this button comes
 * last and applies the stored padding. It then gives all three buttons fresh listeners that carry
 * the same four padding values.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import android.view.View;

import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.util.ListFilter;

final class LoadFavouritesListener implements View.OnClickListener {

    final int bottom;
    final int left;
    final int right;
    final int top;
    final FlashcardManagerActivity activity;

    /**
     * The values are stored unchecked and are only passed on.
     */
    LoadFavouritesListener(final FlashcardManagerActivity activity, final int bottom, final int left, final int right, final int top) {
        this.activity = activity;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.top = top;
    }

    @Override
    public final void onClick(View view) {
        FlashcardManagerActivity.logger.debug("Loading favourite flashcards");
        // The list filter is switched before any button styling changes.
        activity.applyFilter(ListFilter.FAVOURITES);
        activity.allButton.setBackgroundResource(DrawableIds.button_green_big_light);
        activity.userButton.setBackgroundResource(DrawableIds.button_green_big_light);
        // The selected button gets the solid drawable and the other two get the light one.
        activity.favouritesButton.setBackgroundResource(DrawableIds.button_green_big);
        // Put the selected filter button last
        activity.filterContainer.removeAllViews();
        activity.filterContainer.addView(activity.allButton);
        activity.filterContainer.addView(activity.userButton);
        activity.filterContainer.addView(activity.favouritesButton);

        // Arguments are reordered from the constructor: left, top, right, bottom.
        activity.applyPadding(left, top, right, bottom);

        // Re-arms every filter button with the same padding values, so they carry over between
        // filters.
        activity.allButton.setOnClickListener(new LoadAllFlashcardsListener(activity, bottom, left, right, top));
        activity.userButton.setOnClickListener(new LoadUserFlashcardsListener(activity, bottom, left, right, top));
        activity.favouritesButton.setOnClickListener(new LoadFavouritesListener(activity, bottom, left, right, top));
    }

}
