package com.melsavia.ifiszki.util.billing;

public interface PurchaseListener {

    /**
     * The purchase is null unless the result is a success.
     */
    void onPurchaseFinished(ErrorInfo result, Purchase purchase);
}
