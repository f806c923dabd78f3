package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.entity.OwnedProduct;

final class MainScreenActivity$3 implements View.OnClickListener {

    final MainScreenActivity activity;
    final OwnedProduct product;

    MainScreenActivity$3(final MainScreenActivity activity, final OwnedProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onClick(final View view) {
        // Passes false for the downloaded flag, whatever the product's stored state.
        activity.startDownload(false, product.url, product.productId);
    }

}
