/*
 * Click handler that sends a tap on any view it is attached to into the activity's onBackPressed,
 * so an on-screen button takes the same path as a back press.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{

    final FlashcardManagerActivity activity;

    private BackClickListener(final FlashcardManagerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The byte argument is never read; it only gives this constructor a signature separate from
     * the private one.
     */
    BackClickListener(final FlashcardManagerActivity activity, final byte ignored)
    {
        this(activity);
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
