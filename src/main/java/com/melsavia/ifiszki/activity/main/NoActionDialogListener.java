/*
 * Dialog button listener with an empty onClick. Only the dialog's default handling, such as
 * closing on a button press, takes place.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.DialogInterface;

final class NoActionDialogListener implements DialogInterface.OnClickListener {

    final MainScreenActivity activity;

    NoActionDialogListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }

}
