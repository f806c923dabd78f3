/*
 * Finishes the activity whenever the dialog it is attached to is dismissed, including by cancel,
 * unless the listener is removed first.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.DialogInterface;

final class EmailDialogDismissListener implements DialogInterface.OnDismissListener {

    final MainScreenActivity activity;

    EmailDialogDismissListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        activity.finish();
    }

}
