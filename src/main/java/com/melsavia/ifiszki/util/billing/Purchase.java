package com.melsavia.ifiszki.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service reports it, with the package download URL that the store gave
 * when it confirmed the purchase.
 */
public final class Purchase {
    String orderId;
    String productId;
    long purchaseTime;
    int purchaseState;
    String developerPayload;
    String json;
    String url;

    public Purchase(String json, String url) throws JSONException {
        this.json = json;
        this.url = url;
        JSONObject o = new JSONObject(this.json);
        this.orderId = o.optString("orderId");
        this.productId = o.optString("productId");
        this.purchaseTime = o.optLong("purchaseTime");
        this.purchaseState = o.optInt("purchaseState");
        this.developerPayload = o.optString("developerPayload");
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getProductId() {
        return productId;
    }

    public final long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * 0 purchased, 1 canceled, 2 refunded, as TransactionState.fromString reads it.
     */
    public final int getPurchaseState() {
        return purchaseState;
    }

    public final String getDeveloperPayload() {
        return developerPayload;
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public final String toString() {
        return "Purchase:" + this.json;
    }
}
