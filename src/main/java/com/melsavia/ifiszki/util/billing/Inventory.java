package com.melsavia.ifiszki.util.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The verified purchases that the billing service reports as owned, by SKU.
 */
public final class Inventory {
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /**
     * A new list each call, so the caller may remove from it.
     */
    public final List<String> getAllOwnedSkus() {
        return new ArrayList<String>(purchases.keySet());
    }

    public final Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
