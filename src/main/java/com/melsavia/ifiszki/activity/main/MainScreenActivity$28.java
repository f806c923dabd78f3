package com.melsavia.ifiszki.activity.main;

import android.content.DialogInterface;

final class MainScreenActivity$28 implements DialogInterface.OnDismissListener {

    final MainScreenActivity activity;

    MainScreenActivity$28(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // Dismissing the dialog finishes the activity unless this listener is cleared first.
        activity.finish();
    }

}
