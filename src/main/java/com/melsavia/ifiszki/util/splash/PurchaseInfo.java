package com.melsavia.ifiszki.util.splash;

import com.melsavia.ifiszki.entity.OwnedProduct;

import java.util.List;

/**
 * The language edition's settings: its flag images, name, free products and language codes.
 */
public interface PurchaseInfo {

    public abstract int getFlagImage();

    public abstract int getSmallFlagImage();

    public abstract String getSignature();

    public abstract List<OwnedProduct> getOwnedProducts();

    public abstract String getOrderId();

    public abstract String getAppName();

    public abstract String getPurchaseToken();

    public abstract String getDeveloperPayload();

    public abstract String getSignedData();

    public abstract boolean isOwned();

}
