/*
 * Runnable wrapper for the activity's downloadProductList, the same refresh
 * InventoryRestoreListener runs after reconciling.
 */
package com.melsavia.ifiszki.activity.main;

final class ProductListDownloadTask implements Runnable {

    final MainScreenActivity activity;

    ProductListDownloadTask(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.downloadProductList();
    }

}
