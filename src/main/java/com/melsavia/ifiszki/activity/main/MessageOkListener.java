/*
 * OK button handler that dismisses messageDialog, a field separate from activeDialog, so any
 * active dialog stays open.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class MessageOkListener implements View.OnClickListener {

    final MainScreenActivity activity;

    MessageOkListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.messageDialog.dismiss();
    }

}
