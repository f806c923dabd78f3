/*
 * Click handler that opens the preferences screen.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import android.content.Intent;
import android.view.View;

import com.melsavia.ifiszki.activity.preference.PrefsActivity_;

final class PrefsClickListener implements View.OnClickListener
{

    final FlashcardManagerActivity activity;

    private PrefsClickListener(final FlashcardManagerActivity activity)
    {
        this.activity = activity;
    }

    PrefsClickListener(final FlashcardManagerActivity activity, final byte ignored)
    {
        this(activity);
    }

    @Override
    public final void onClick(View view)
    {
        // Explicit Intent naming PrefsActivity_, started from the manager activity.
        Intent intent = new Intent(activity, PrefsActivity_.class);
        activity.startActivity(intent);
    }
}
