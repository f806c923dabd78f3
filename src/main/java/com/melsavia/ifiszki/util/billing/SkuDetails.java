/*
 * Parses one product listing JSON string into its productId, type, price, title and description
 * fields, and keeps the raw JSON for toString.
 */
package com.melsavia.ifiszki.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app product's listing details.
 */
public final class SkuDetails {
    String productId;
    String title;
    String price;
    String description;
    String type;
    String sku;
    String json;

    /**
     * Throws only when json is not a valid JSON object. optString gives "" for absent keys, so the
     * parsed fields are never null. sku is stored as passed and is kept separate from the parsed
     * productId.
     */
    public SkuDetails(String sku, String json) throws JSONException {
        this.sku = sku;
        this.json = json;
        JSONObject o = new JSONObject(this.json);
        this.productId = o.optString("productId");
        this.type = o.optString("type");
        this.price = o.optString("price");
        this.title = o.optString("title");
        this.description = o.optString("description");
    }

    @Override
    public final String toString() {
        return "SkuDetails:" + this.json;
    }
}
