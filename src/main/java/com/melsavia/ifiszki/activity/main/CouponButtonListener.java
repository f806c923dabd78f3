/*
 * Closes the current dialog, then reports a purchase error for the product with code 0 through the
 * activity.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.dto.ProductDto;

final class CouponButtonListener implements View.OnClickListener {

    final MainScreenActivity activity;
    final ProductDto dto;

    CouponButtonListener(final MainScreenActivity activity, final ProductDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public final void onClick(final View view) {
        // activeDialog must be set when this fires, or the click throws before the error is shown.
        activity.activeDialog.dismiss();
        activity.showPurchaseError(dto, 0);
    }

}
