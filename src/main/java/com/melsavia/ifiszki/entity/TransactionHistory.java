/*
 * Maps TRANSACTION_HISTORY, one row per purchase event holding the order id, its TransactionState
 * and the product it concerns. DBHelper creates and drops this table, but clearTables leaves it,
 * so purchase records outlive cleared flashcard data.
 */
package com.melsavia.ifiszki.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melsavia.ifiszki.dao.DefaultTransactionHistoryDAO;
import com.melsavia.ifiszki.util.billing.TransactionState;

@DatabaseTable(daoClass = DefaultTransactionHistoryDAO.class, tableName = "TRANSACTION_HISTORY")
public class TransactionHistory extends BaseEntity {

    public static final String COL_PRODUCT_ID = "product_id";

    @DatabaseField(canBeNull = false)
    public String orderId;

    @DatabaseField(canBeNull = false)
    public TransactionState state;

    /**
     * Uses the same column name, product_id, as OwnedProduct, so both tables name a product the
     * same way. Nothing here links them by foreign key.
     */
    @DatabaseField(canBeNull = false, columnName = COL_PRODUCT_ID)
    public String productId;

    @DatabaseField
    public Long purchaseTime;

    @DatabaseField
    public String developerPayload;

    @Override
    public String toString() {
        return "TransactionHistory{" +
                "orderId='" + orderId + '\'' +
                ", state=" + state +
                ", id='" + productId + '\'' +
                ", purchaseTime=" + purchaseTime +
                ", developerPayload='" + developerPayload + '\'' +
                '}';
    }
}
