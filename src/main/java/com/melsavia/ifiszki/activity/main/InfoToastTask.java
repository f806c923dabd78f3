/*
 * Runnable that shows the infoMessage string as a toast through the activity's helper, so the
 * toast can be posted to run later.
 */
package com.melsavia.ifiszki.activity.main;

import com.melsavia.ifiszki.StringIds;

final class InfoToastTask implements Runnable {

    final MainScreenActivity activity;

    InfoToastTask(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.helper.showToast(activity, StringIds.infoMessage);
    }

}
