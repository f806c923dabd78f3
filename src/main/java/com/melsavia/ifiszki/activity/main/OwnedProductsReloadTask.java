/*
 * Runnable wrapper around the activity's loadOwnedProducts, so the reload can be passed wherever a
 * Runnable is accepted.
 */
package com.melsavia.ifiszki.activity.main;

final class OwnedProductsReloadTask implements Runnable {

    final MainScreenActivity activity;

    OwnedProductsReloadTask(final MainScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadOwnedProducts();
    }

}
