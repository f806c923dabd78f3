/*
 * Handles the rate-now choice: it opens the app's store listing, then stores "limit" as 300 and
 * closes the activity's active dialog.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateNowListener implements View.OnClickListener {

    final MainScreenActivity activity;
    final SharedPreferences preferences;

    RateNowListener(final MainScreenActivity activity, final SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(final View view) {
        final Uri parse = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a task apart from the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
        }
        // This is written whichever of the two pages opened.
        preferences.edit().putInt("limit", 300).commit();
        activity.activeDialog.dismiss();
    }

}
