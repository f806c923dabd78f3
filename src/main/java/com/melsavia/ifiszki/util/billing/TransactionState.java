package com.melsavia.ifiszki.util.billing;

/**
 * State of an in-app purchase, stored by name in TRANSACTION_HISTORY.
 */
public enum TransactionState {
    PURCHASED, CANCELED, REFUNDED;

    // the billing service's purchase state: 0 purchased, 1 canceled, 2 refunded
    public static TransactionState fromString(int purchaseState) {
        return values()[purchaseState];
    }
}
