/*
 * Click handler that asks the activity to slide its panel out through slideOutPanel; the clicked
 * view is ignored.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class PanelSlideOutListener implements View.OnClickListener {

    final MainScreenActivity activity;

    PanelSlideOutListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.slideOutPanel();
    }

}
