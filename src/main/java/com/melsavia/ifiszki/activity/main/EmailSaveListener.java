/*
 * Save button handler for the email dialog. It passes the status view, the address field and the
 * success callback to the activity's static startEmailCheck, which drives the validation and
 * saving.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class EmailSaveListener implements View.OnClickListener {

    final MainScreenActivity activity;
    final EditText emailField;
    final Runnable onSuccess;
    final TextView statusView;

    EmailSaveListener(final MainScreenActivity activity, final TextView statusView, final EditText emailField, final Runnable onSuccess) {
        this.activity = activity;
        this.statusView = statusView;
        this.emailField = emailField;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onClick(final View view) {
        MainScreenActivity.startEmailCheck(activity, this.statusView, this.emailField, this.onSuccess);
    }

}
