package com.melsavia.ifiszki.dto;

import java.util.List;

/**
 * Server response with the user's list of products
 */
public class MyProductFromCouponList {
    public boolean success;
    /**
     * Nothing here fills the list, so it can be null.
     */
    public List<MyProductFromCouponDto> products;

}
