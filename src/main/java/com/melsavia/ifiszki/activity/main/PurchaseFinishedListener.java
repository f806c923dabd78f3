/*
 * Handles the result of a store purchase flow. Every path past the helper check closes the
 * purchase dialog. A successful purchase is also recorded on a new thread by PurchaseRecordTask
 * and reported to tracking under its product ID.
 */
package com.melsavia.ifiszki.activity.main;

import com.melsavia.ifiszki.util.billing.ErrorInfo;
import com.melsavia.ifiszki.util.billing.Purchase;
import com.melsavia.ifiszki.util.billing.PurchaseListener;
import com.melsavia.ifiszki.util.billing.TransactionState;

final class PurchaseFinishedListener implements PurchaseListener {

    final MainScreenActivity activity;

    PurchaseFinishedListener(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchaseFinished(final ErrorInfo errorInfo, final Purchase purchase) {
        MainScreenActivity.logger.debug("Purchase finished: " + errorInfo + ", purchase: " + purchase);
        // With the helper cleared, this returns before touching the dialog, so purchaseDialog
        // stays open in that case.
        if (activity.billingHelper == null) {
            MainScreenActivity.logger.debug("Error purchasing: BillingHelper is null");
            return;
        }
        // errorInfo must be non-null here, whereas InventoryRestoreListener checks it for null.
        if (errorInfo.isFailure()) {
            MainScreenActivity.logger.debug("Error purchasing: " + errorInfo);
            activity.purchaseDialog.dismiss();
        }
        else if (purchase == null) {
            MainScreenActivity.logger.debug("Error purchasing. Purchase is null.");
            activity.purchaseDialog.dismiss();
        }
        else {
            MainScreenActivity.logger.debug("Purchase successful.");
            // The state is decoded once here and handed to the task, which stores it and uses it
            // to decide whether to create an owned-product row.
            final TransactionState fromString = TransactionState.fromString(purchase.getPurchaseState());
            // The database writes run off the calling thread; tracking and the dismiss below go
            // ahead without waiting for them.
            new Thread(new PurchaseRecordTask(this, purchase, fromString)).start();
            activity.trackPurchase(purchase.getProductId());
            activity.purchaseDialog.dismiss();
        }
    }

}
