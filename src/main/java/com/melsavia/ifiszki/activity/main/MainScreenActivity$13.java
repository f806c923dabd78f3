package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.activity.info.InfoActivity_;

final class MainScreenActivity$13 implements View.OnClickListener {

    final MainScreenActivity activity;

    MainScreenActivity$13(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Opens the info screen through the activity's shared helper for starting activities.
        activity.startMenuActivity(InfoActivity_.class);
    }

}
