package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.dto.ProductDto;

final class MainScreenActivity$4 implements View.OnClickListener {

    final MainScreenActivity activity;
    final ProductDto dto;

    MainScreenActivity$4(final MainScreenActivity activity, final ProductDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public final void onClick(final View view) {
        activity.activeDialog.dismiss();
        // The dialog is closed before the purchase flow starts for this product.
        activity.startPurchase(dto);
    }

}
