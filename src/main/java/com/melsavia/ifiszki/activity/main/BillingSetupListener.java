/*
 * Starts the inventory restore once in-app billing setup completes. On success it hands the
 * activity's shared restore listener to the billing helper's asynchronous inventory query.
 */
package com.melsavia.ifiszki.activity.main;

import com.melsavia.ifiszki.util.billing.ErrorInfo;
import com.melsavia.ifiszki.util.billing.SetupListener;

final class BillingSetupListener implements SetupListener {

    final MainScreenActivity activity;

    BillingSetupListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSetupFinished(final ErrorInfo errorInfo) {
        MainScreenActivity.logger.debug("Setup finished.");
        // A failed setup, or a billing helper the activity has already cleared, ends here. No
        // inventory query is issued, so the restore path never runs.
        if (!errorInfo.isSuccess() || activity.billingHelper == null) {
            return;
        }
        MainScreenActivity.logger.debug("Setup successful. Querying packages.");
        activity.billingHelper.queryInventoryAsync(activity.restoreListener);
    }

}
