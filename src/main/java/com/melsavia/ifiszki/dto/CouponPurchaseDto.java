package com.melsavia.ifiszki.dto;

/**
 * Server response to buying a product with a coupon code
 */
public class CouponPurchaseDto {
    /**
     * Primitive fields read false and 0 when not set.
     */
    public boolean success;
    public int error;
    public String url;

}
