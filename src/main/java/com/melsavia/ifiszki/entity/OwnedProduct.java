/*
 * Maps OWNED_PRODUCT, one content package with its download state and display texts.
 * DBHelper.createDatabase inserts the rows from PurchaseInfo.getOwnedProducts with quantity 1 and
 * downloaded false. updateProducts later refreshes the name, description, level and url.
 */
package com.melsavia.ifiszki.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melsavia.ifiszki.dao.DefaultOwnedProductDAO;

@DatabaseTable(daoClass = DefaultOwnedProductDAO.class, tableName = "OWNED_PRODUCT")
public class OwnedProduct extends BaseEntity {

    public static final String COL_PRODUCT_ID = "product_id";

    @DatabaseField(canBeNull = false, columnName = COL_PRODUCT_ID)
    public String productId;

    @DatabaseField(canBeNull = false)
    public Integer quantity;

    /**
     * The version 8 upgrade reads this as an integer and treats any value greater than zero as
     * downloaded.
     */
    @DatabaseField
    public Boolean downloaded;

    @DatabaseField
    public String url;

    @DatabaseField
    public String productName;

    @DatabaseField
    public String productDescription;

    @DatabaseField
    public String productPrice;

    @DatabaseField
    public String level;
}
