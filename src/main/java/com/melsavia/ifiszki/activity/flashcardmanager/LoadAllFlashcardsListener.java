package com.melsavia.ifiszki.activity.flashcardmanager;

import android.view.View;

import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.util.ListFilter;

/**
 * Shows all flashcards, highlights the All button and re-arms all three filter buttons.
 */
final class LoadAllFlashcardsListener implements View.OnClickListener {

    final int bottom;
    final int left;
    final int right;
    final int top;
    final FlashcardManagerActivity activity;

    /**
     * Parameter order differs from the order applyPadding takes: bottom, left, right, top here,
     * versus left, top, right, bottom there.
     */
    LoadAllFlashcardsListener(final FlashcardManagerActivity activity, final int bottom, final int left, final int right, final int top) {
        this.activity = activity;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.top = top;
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

        activity.applyPadding(left, top, right, bottom);

        // Each click installs fresh listeners with the same padding values, so switching filters
        // never changes the buttons' padding.
        activity.allButton.setOnClickListener(new LoadAllFlashcardsListener(activity, bottom, left, right, top));
        activity.userButton.setOnClickListener(new LoadUserFlashcardsListener(activity, bottom, left, right, top));
        activity.favouritesButton.setOnClickListener(new LoadFavouritesListener(activity, bottom, left, right, top));
    }

}
