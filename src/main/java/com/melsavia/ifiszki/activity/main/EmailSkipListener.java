/*
 * Skip button handler that only dismisses the active dialog; any dismiss listener on that dialog
 * decides what follows.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class EmailSkipListener implements View.OnClickListener {

    final MainScreenActivity activity;

    EmailSkipListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.activeDialog.dismiss();
    }

}
