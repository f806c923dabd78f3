/*
 * Closes the active dialog only. Unlike ExitConfirmListener, it does not end the process.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class ExitCancelListener implements View.OnClickListener {

    final MainScreenActivity activity;

    ExitCancelListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.activeDialog.dismiss();
    }

}
