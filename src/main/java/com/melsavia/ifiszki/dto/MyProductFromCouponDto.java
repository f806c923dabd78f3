/*
 * One product in the user's coupon product list; equality and hashing use only id, so entries with
 * the same id collapse in sets.
 */
package com.melsavia.ifiszki.dto;

public class MyProductFromCouponDto {
    public String id;
    public String url;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MyProductFromCouponDto that = (MyProductFromCouponDto) o;

        // id must be non-null on this object, because it is dereferenced here and in hashCode.
        if (!id.equals(that.id)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
