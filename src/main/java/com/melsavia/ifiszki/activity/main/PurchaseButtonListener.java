/*
 * Closes the active dialog, then starts the store purchase for the product. It mirrors
 * BuyButtonListener's direct purchase path, reached from a dialog instead.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.dto.ProductDto;

final class PurchaseButtonListener implements View.OnClickListener {

    final MainScreenActivity activity;
    final ProductDto dto;

    PurchaseButtonListener(final MainScreenActivity activity, final ProductDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public final void onClick(final View view) {
        activity.activeDialog.dismiss();
        activity.startPurchase(dto);
    }

}
