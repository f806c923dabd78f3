/*
 * Closes the active dialog, then terminates the app process.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class ExitConfirmListener implements View.OnClickListener {

    final MainScreenActivity activity;

    ExitConfirmListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.activeDialog.dismiss();
        // System.exit(0) ends the whole process at once, without the normal activity lifecycle
        // callbacks such as onDestroy.
        System.exit(0);
    }

}
