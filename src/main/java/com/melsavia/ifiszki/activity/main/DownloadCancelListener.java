/*
 * Dismisses the activity's active dialog and nothing else. activeDialog must be set when the
 * button is clicked.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class DownloadCancelListener implements View.OnClickListener {

    final MainScreenActivity activity;

    DownloadCancelListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.activeDialog.dismiss();
    }

}
