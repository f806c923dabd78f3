package com.melsavia.ifiszki.activity.main;

import android.view.View;

/**
 * Click handler that slides the panel out of the main screen.
 */
final class MainScreenActivity$1 implements View.OnClickListener {

    final MainScreenActivity activity;

    MainScreenActivity$1(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.slideOutPanel();
    }

}
