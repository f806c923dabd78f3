/*
 * Declares the store's remote calls: the product list by app code, the user's products by app code
 * and email, coupon purchase, and purchase verification and confirmation, with form fields passed
 * in a MultiValueMap.
 */
package com.melsavia.ifiszki.api;

import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import com.melsavia.ifiszki.dto.ConfirmationResultDto;
import com.melsavia.ifiszki.dto.CouponPurchaseDto;
import com.melsavia.ifiszki.dto.MyProductFromCouponList;
import com.melsavia.ifiszki.dto.ProductList;
import com.melsavia.ifiszki.dto.VerificationResultDto;

public interface StoreApi {

    ResponseEntity<ProductList> getProducts(String appCode);

    ResponseEntity<MyProductFromCouponList> getMyProducts(String appCode, String email);

    ResponseEntity<CouponPurchaseDto> purchaseCoupon(MultiValueMap requestEntity);

    RestTemplate getClient();

    ResponseEntity<VerificationResultDto> verifyPurchase(MultiValueMap requestEntity, String appCode);

    /**
     * Unlike the other calls, this returns only the parsed body, not the whole response entity.
     */
    ConfirmationResultDto confirmPurchase(MultiValueMap requestEntity, String appCode);
}
