/*
 * Opens the about screen through the activity's startMenuActivity, passing the generated
 * InfoActivity_ class whose setContentView binds the view fields.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.activity.info.InfoActivity_;

final class InfoButtonListener implements View.OnClickListener {

    final MainScreenActivity activity;

    InfoButtonListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.startMenuActivity(InfoActivity_.class);
    }

}
