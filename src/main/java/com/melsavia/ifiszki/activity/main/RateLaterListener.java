/*
 * Handles the postpone choice of a rating dialog: it moves the stored "limit" preference one step
 * up from the option it was built with, then closes the activity's active dialog.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.SharedPreferences;
import android.view.View;

final class RateLaterListener implements View.OnClickListener {

    final MainScreenActivity activity;
    final int limitOption;
    final SharedPreferences preferences;

    RateLaterListener(final MainScreenActivity activity, final int limitOption, final SharedPreferences preferences) {
        this.activity = activity;
        this.limitOption = limitOption;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(final View view) {
        // The step follows the option given at construction, not the value now stored: 6 becomes
        // 11 and 11 becomes 20. Any other option writes nothing, though the dialog is still
        // dismissed.
        switch (limitOption) {
        case 6: {
            preferences.edit().putInt("limit", 11).commit();
            break;
        }
        case 11: {
            preferences.edit().putInt("limit", 20).commit();
            break;
        }
        }
        activity.activeDialog.dismiss();
    }

}
