package com.melsavia.ifiszki.activity.main;

import com.melsavia.ifiszki.StringIds;

final class MainScreenActivity$23 implements Runnable {

    final MainScreenActivity activity;

    MainScreenActivity$23(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Runnable that shows the info message toast through the activity helper.
        activity.helper.showToast(activity, StringIds.infoMessage);
    }

}
