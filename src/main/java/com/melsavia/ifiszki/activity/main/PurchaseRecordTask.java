/*
 * Records a finished purchase on a background thread. It writes a transaction history row, then
 * recounts the product's net quantity from all of its history rows. For a purchased state, it
 * creates an owned-product row if none exists. It then closes the purchase dialog and asks the
 * activity to make sure an account email is set. Database failures are caught and logged as a
 * warning.
 */
package com.melsavia.ifiszki.activity.main;

import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.entity.TransactionHistory;
import com.melsavia.ifiszki.util.billing.Purchase;
import com.melsavia.ifiszki.util.billing.TransactionState;

import java.sql.SQLException;
import java.util.List;

final class PurchaseRecordTask implements Runnable {

    final PurchaseFinishedListener purchaseListener;
    final TransactionState state;
    final Purchase purchase;

    public void run() {
        final TransactionHistory transactionHistory = new TransactionHistory();
        transactionHistory.orderId = this.purchase.getOrderId();
        transactionHistory.state = this.state;
        transactionHistory.productId = this.purchase.getProductId();
        transactionHistory.purchaseTime = this.purchase.getPurchaseTime();
        transactionHistory.developerPayload = this.purchase.getDeveloperPayload();
        MainScreenActivity.logger.debug("Trying to add transaction to transaction history: {}", transactionHistory);
        try {
            // The new row is saved before the recount, so the count below includes this purchase.
            purchaseListener.activity.transactionHistoryDao.create(transactionHistory);
            // purchases count up, any other state counts down
            int i = 0;
            // Example: three history rows for one product, two PURCHASED and one in another state,
            // give 2 − 1 = 1. The sum can reach zero or go below it.
            for (final TransactionHistory next : purchaseListener.activity.transactionHistoryDao.queryForEq("product_id", this.purchase.getProductId())) {
                MainScreenActivity.logger.debug("TransactionHistory:" + next);
                if (next.state == TransactionState.PURCHASED) {
                    ++i;
                }
                else {
                    --i;
                }
            }
            MainScreenActivity.logger.debug("Quantity for product ID: {} is: {}", this.purchase.getProductId(), i);
            if (this.state.equals(TransactionState.PURCHASED)) {
                final List<OwnedProduct> queryForEq = purchaseListener.activity.ownedProductDao.queryForEq("product_id", this.purchase.getProductId());
                // Only a missing row is created. An existing row keeps its old quantity and URL
                // even though a new count was just computed.
                if (queryForEq == null || queryForEq.isEmpty()) {
                    final OwnedProduct ownedProduct = new OwnedProduct();
                    ownedProduct.productId = this.purchase.getProductId();
                    // The recounted total is stored here, whereas InventoryRestoreListener always
                    // writes 1 for restored rows.
                    ownedProduct.quantity = i;
                    ownedProduct.url = this.purchase.getUrl();
                    MainScreenActivity.logger.debug("Creating new row for product ID: {}", this.purchase.getProductId());
                    purchaseListener.activity.ownedProductDao.create(ownedProduct);
                }
            }
            MainScreenActivity.logger.info("onPurchaseStateChange() itemId: {}, purchase state: {}", this.purchase.getProductId(), this.state);
            // The null check allows for an unset dialog. PurchaseFinishedListener also dismisses
            // the same dialog after starting this task.
            if (purchaseListener.activity.purchaseDialog != null) {
                purchaseListener.activity.purchaseDialog.dismiss();
            }
            // Reached only when every database step above has succeeded; an SQLException skips
            // both the dismiss and the email check.
            purchaseListener.activity.ensureAccountEmail();
        }
        catch (SQLException ex) {
            MainScreenActivity.logger.warn("SQL Exception occurred: ", ex);
        }
    }

    PurchaseRecordTask(final PurchaseFinishedListener purchaseListener, final Purchase purchase, final TransactionState state) {
        this.purchaseListener = purchaseListener;
        this.purchase = purchase;
        this.state = state;
    }

}
