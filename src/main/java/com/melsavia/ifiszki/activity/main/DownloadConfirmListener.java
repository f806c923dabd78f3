/*
 * Click listener that asks the activity to start a download using a given owned product's URL and
 * product ID.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.entity.OwnedProduct;

final class DownloadConfirmListener implements View.OnClickListener {

    final MainScreenActivity activity;
    /**
     * Kept by reference, so url and productId are read at click time and any change to this object
     * before the click is seen.
     */
    final OwnedProduct product;

    DownloadConfirmListener(final MainScreenActivity activity, final OwnedProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onClick(final View view) {
        // Passes false for the downloaded flag, whatever the product's stored state.
        activity.startDownload(false, product.url, product.productId);
    }

}
