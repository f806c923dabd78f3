/*
 * Animated email validation driven by a Handler. Each pass appends a dot to the status view and
 * reposts itself 250 ms later. Once the status reaches four characters, the typed address is
 * checked. A valid address is saved under USER_EMAIL_KEY, the active dialog is closed and the
 * optional success callback is posted.
 */
package com.melsavia.ifiszki.activity.main;

import android.os.Handler;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.util.AppConstants;

final class EmailCheckTask implements Runnable {

    final MainScreenActivity activity;
    final EditText emailField;
    final Handler handler;
    final Runnable onSuccess;
    final TextView statusView;

    EmailCheckTask(final MainScreenActivity activity, final TextView statusView, final Handler handler, final EditText emailField, final Runnable onSuccess) {
        this.activity = activity;
        this.statusView = statusView;
        this.handler = handler;
        this.emailField = emailField;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void run() {
        // appends a dot every 250 ms until three are shown, then validates the address
        this.statusView.setText(this.statusView.getText() + ".");
        // The length test counts all the status text, not just dots. A status that starts as one
        // dot gets three passes, 250 ms apart, before validation.
        if (this.statusView.getText().length() < 4) {
            this.handler.postDelayed(this, 250L);
        }
        else {
            final String string = this.emailField.getText().toString();
            // EMAIL_ADDRESS must match the whole string, so leading or trailing spaces make the
            // check fail.
            if (Patterns.EMAIL_ADDRESS.matcher(string).matches()) {
                this.activity.prefs.edit().putString(AppConstants.USER_EMAIL_KEY, string).commit();
                // The dismiss listener is removed before the dialog is closed. With
                // EmailDialogDismissListener attached, this programmatic close would otherwise
                // finish the activity.
                this.activity.activeDialog.setOnDismissListener(null);
                this.activity.activeDialog.dismiss();
                if (this.onSuccess != null) {
                    // The callback is posted rather than run inline, so it runs after this pass
                    // returns, on the handler's thread.
                    this.handler.post(this.onSuccess);
                }
            }
            else {
                // An invalid address replaces the dots with the error text. No repost happens, so
                // the check ends here.
                this.statusView.setText(this.activity.getString(StringIds.invalidEmailMessage));
            }
        }
    }

}
