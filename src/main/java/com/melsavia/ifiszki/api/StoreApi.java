package com.melsavia.ifiszki.api;

import a.d.b.n;
import a.d.c.h;
import a.d.d.a.k;

import com.melsavia.ifiszki.dto.ConfirmationResultDto;
import com.melsavia.ifiszki.dto.CouponPurchaseDto;
import com.melsavia.ifiszki.dto.MyProductFromCouponList;
import com.melsavia.ifiszki.dto.ProductList;
import com.melsavia.ifiszki.dto.VerificationResultDto;

/**
 * Store endpoints for coupon products; each takes the same app code used in the query string.
 */
public interface StoreApi {

    n<ProductList> getCouponProducts(String appCode);

    n<MyProductFromCouponList> getMyCouponProducts(String appCode, String email);

    n<CouponPurchaseDto> buyCoupon(h requestEntity);

    k getClient();

    n<VerificationResultDto> verifyCouponPurchase(h requestEntity, String appCode);

    /**
     * Unlike the other calls, this returns the result object itself rather than a wrapper.
     */
    ConfirmationResultDto confirmCouponPurchase(h requestEntity, String appCode);
}
