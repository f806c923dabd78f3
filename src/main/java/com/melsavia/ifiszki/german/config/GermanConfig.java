/*
 * Supplies the German variant's PurchaseInfo: splash flag images, the app name and the two content
 * products offered, all read from this variant's resources. ApplicationModule binds PurchaseInfo
 * to this class and Guice fills the Context field. Every method that reads a string resource
 * therefore needs an injected instance.
 */
package com.melsavia.ifiszki.german.config;

import android.content.Context;

import com.google.inject.Inject;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.german.R;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import java.util.LinkedList;
import java.util.List;

public class GermanConfig implements PurchaseInfo {

    @Inject
    Context context;

    @Override
    public final int getFlagImage() {
        // A drawable resource id: the flag shown on the splash screen.
        return R.drawable.splash_flag_german;
    }

    @Override
    public final int getSmallFlagImage() {
        return R.drawable.splash_flag_german_small;
    }

    @Override
    public final String getAppName() {
        return context.getString(R.string.appName);
    }

    @Override
    public final List<OwnedProduct> getOwnedProducts() {
        // Builds new objects on each call and leaves quantity and downloaded null.
        // DBHelper.createDatabase sets those two before saving. updateProducts calls equals on
        // name, description, level and url, so each of them must be a non-null string here.
        OwnedProduct ownedProduct1 = new OwnedProduct();
        ownedProduct1.productId = context.getString(R.string.firstProductId);
        ownedProduct1.url = context.getString(R.string.firstProductUrl);
        ownedProduct1.productName = context.getResources().getString(R.string.firstProductName);
        ownedProduct1.productDescription = context.getString(R.string.firstProductDescription);
        ownedProduct1.level = context.getString(R.string.firstProductLevel);

        OwnedProduct ownedProduct2 = new OwnedProduct();
        ownedProduct2.productId = context.getString(R.string.secondProductId);
        ownedProduct2.url = context.getString(R.string.secondProductUrl);
        ownedProduct2.productName = context.getResources().getString(R.string.secondProductName);
        ownedProduct2.productDescription = context.getString(R.string.secondProductDescription);
        ownedProduct2.level = context.getString(R.string.secondProductLevel);

        List<OwnedProduct> temp = new LinkedList<OwnedProduct>();
        temp.add(ownedProduct1);
        temp.add(ownedProduct2);

        return temp;
    }

    @Override
    public final String getSignedData() {
        return context.getString(R.string.learningLanguageCode);
    }

    @Override
    public final String getSignature() {
        return context.getString(R.string.nativeLanguageCode);
    }

    @Override
    public final String getOrderId() {
        return context.getString(R.string.preferenceDisabledLanguageCode);
    }

    @Override
    public final String getPurchaseToken() {
        return context.getString(R.string.preferenceEnabledLanguageCode);
    }

    @Override
    public final String getDeveloperPayload() {
        // A constant, which is what lets GCMIntentService call this on an instance that was never
        // injected.
        return "de";
    }

    @Override
    public final boolean isOwned() {
        // Reports ownership without looking anything up.
        return true;
    }
}
