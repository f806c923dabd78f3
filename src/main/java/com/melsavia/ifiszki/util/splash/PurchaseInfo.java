package com.melsavia.ifiszki.util.splash;

import com.melsavia.ifiszki.entity.OwnedProduct;

import java.util.List;

/**
 * Read-only view of one purchase result, with accessors and no setters.
 */
public interface PurchaseInfo {

    public abstract int getResponseCode();

    public abstract int getVersion();

    public abstract String getSignature();

    public abstract List<OwnedProduct> getOwnedProducts();

    public abstract String getOrderId();

    public abstract String getPackageName();

    public abstract String getPurchaseToken();

    public abstract String getDeveloperPayload();

    public abstract String getSignedData();

    public abstract boolean isOwned();

}
