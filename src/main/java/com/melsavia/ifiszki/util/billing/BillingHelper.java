package com.melsavia.ifiszki.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.List;

/**
 * In-app purchases through Google Play's billing service (API version 3). A purchase counts only
 * when the store verifies it (BillingVerifier), which also gives its package download URL.
 */
public class BillingHelper {

    private static final Logger log = LoggerFactory.getLogger(BillingHelper.class);
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final int PURCHASE_REQUEST_CODE = 10001;
    // the helper's own response code for a purchase the store did not verify
    static final int VERIFICATION_FAILED = -1003;

    Context context;
    String appCode;
    BillingVerifier verifier;
    PurchaseListener purchaseListener;

    public BillingHelper(Context context, String appCode) {
        this.context = context;
        this.appCode = appCode;
    }

    public void initialize() {
        verifier = new BillingVerifier(context, appCode);
    }

    public void startSetup(SetupListener listener) {
        int response = InAppBillingService.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        listener.onSetupFinished(new ErrorInfo(response, response == 0 ? "Setup successful." : "Billing unavailable."));
    }

    /**
     * Opens the buy screen; its result comes back through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, PurchaseListener listener, String extraData) {
        Bundle buyIntentBundle = InAppBillingService.getBuyIntent(API_VERSION, context.getPackageName(), sku, itemType, extraData);
        int response = buyIntentBundle.getInt(InAppBillingService.RESPONSE_CODE);
        if (response != 0) {
            log.info("Unable to buy item {}, response: {}", sku, response);
            listener.onPurchaseFinished(new ErrorInfo(response, "Unable to buy item " + sku), null);
            return;
        }
        purchaseListener = listener;
        activity.startActivityForResult((Intent) buyIntentBundle.getParcelable(InAppBillingService.BUY_INTENT), PURCHASE_REQUEST_CODE);
    }

    /**
     * Finishes a purchase from the buy screen's result. Returns false for the results of other
     * requests.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_REQUEST_CODE || purchaseListener == null) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        int response = data == null ? InAppBillingService.RESULT_ERROR : data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_ERROR);
        if (resultCode != Activity.RESULT_OK || response != 0) {
            listener.onPurchaseFinished(new ErrorInfo(response, "Purchase failed."), null);
            return true;
        }
        Purchase purchase = verify(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA),
                data.getStringExtra(InAppBillingService.INAPP_DATA_SIGNATURE));
        if (purchase == null) {
            listener.onPurchaseFinished(new ErrorInfo(VERIFICATION_FAILED, "Purchase verification failed."), null);
        } else {
            listener.onPurchaseFinished(new ErrorInfo(0, "Success."), purchase);
        }
        return true;
    }

    /**
     * Lists the owned items on a thread of its own, since each is verified by the store; items the
     * store does not verify are left out.
     */
    public void queryInventoryAsync(final RestoreListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle owned = InAppBillingService.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                int response = owned.getInt(InAppBillingService.RESPONSE_CODE);
                if (response != 0) {
                    listener.onQueryInventoryFinished(new ErrorInfo(response, "Inventory query failed."), null);
                    return;
                }
                List<String> data = owned.getStringArrayList(InAppBillingService.INAPP_PURCHASE_DATA_LIST);
                List<String> signatures = owned.getStringArrayList(InAppBillingService.INAPP_DATA_SIGNATURE_LIST);
                Inventory inventory = new Inventory();
                for (int i = 0; i < data.size(); i++) {
                    Purchase purchase = verify(data.get(i), signatures.get(i));
                    if (purchase == null) {
                        log.warn("Owned item not verified: {}", data.get(i));
                    } else {
                        inventory.purchases.put(purchase.getProductId(), purchase);
                    }
                }
                listener.onQueryInventoryFinished(new ErrorInfo(0, "Inventory query successful."), inventory);
            }
        }).start();
    }

    public void dispose() {
        purchaseListener = null;
    }

    /**
     * The purchase with the download URL that the store confirmed, or null when the store did not
     * verify it.
     */
    private Purchase verify(String purchaseData, String signature) {
        String url = verifier.verifyPurchase(purchaseData, signature);
        if (url == null) {
            return null;
        }
        try {
            return new Purchase(purchaseData, url);
        } catch (JSONException e) {
            return null;
        }
    }
}
