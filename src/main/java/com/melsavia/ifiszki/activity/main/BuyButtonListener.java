/*
 * Click handler for a product's buy button that chooses between buying at once and showing the buy
 * dialog first.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.dto.ProductDto;

final class BuyButtonListener implements View.OnClickListener {

    final MainScreenActivity activity;
    final ProductDto dto;

    BuyButtonListener(final MainScreenActivity activity, final ProductDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public final void onClick(final View view) {
        // A null or empty coupon URL goes straight to the store purchase. Only a product with a
        // coupon URL gets the buy dialog.
        if (org.apache.commons.lang3.StringUtils.isEmpty(dto.buyCouponUrl)) {
            activity.startPurchase(dto);
        }
        else {
            activity.showBuyDialog(dto);
        }
    }

}
