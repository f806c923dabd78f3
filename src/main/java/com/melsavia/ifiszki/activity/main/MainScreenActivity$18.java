package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class MainScreenActivity$18 implements View.OnClickListener {

    final MainScreenActivity activity;

    MainScreenActivity$18(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Closes whichever dialog is currently held as the activity's active dialog.
        activity.activeDialog.dismiss();
    }

}
