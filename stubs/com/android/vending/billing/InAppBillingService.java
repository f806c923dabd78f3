package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play's in-app billing service (API version 3), which is not on this host. It
 * answers unpaid: billing is supported, nothing is owned and a purchase does not go through. Only a
 * test's own call setPaid(true) makes purchases go through and the items owned; setPaid(false)
 * puts it back as it was. In the place of Play's signature it puts a digest of the purchase data:
 * no key is made.
 */
public final class InAppBillingService {

    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final int RESULT_OK = 0;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ERROR = 6;

    private static boolean paid;
    private static int orderCount;
    // purchase data of the owned items, by SKU
    private static final Map<String, String> owned = new LinkedHashMap<String, String>();

    public static synchronized void setPaid(boolean paid) {
        InAppBillingService.paid = paid;
        if (!paid) {
            owned.clear();
        }
    }

    public static int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * Unpaid, the answer is an error. Paid, the item is bought at once (there is no buy screen
     * here) and the buy intent carries the result that the buy screen returns to its caller.
     */
    public static synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku,
                                                   String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!paid || isBillingSupported(apiVersion, packageName, type) != RESULT_OK) {
            answer.putInt(RESPONSE_CODE, RESULT_ERROR);
            return answer;
        }
        String data;
        try {
            data = new JSONObject().put("orderId", "order." + (++orderCount))
                    .put("packageName", packageName).put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(sku, data);

        Intent buyScreenResult = new Intent("com.android.vending.billing.PURCHASE");
        buyScreenResult.putExtra(RESPONSE_CODE, RESULT_OK);
        buyScreenResult.putExtra(INAPP_PURCHASE_DATA, data);
        buyScreenResult.putExtra(INAPP_DATA_SIGNATURE, digest(data));
        answer.putInt(RESPONSE_CODE, RESULT_OK);
        answer.putParcelable(BUY_INTENT, buyScreenResult);
        return answer;
    }

    public static synchronized Bundle getPurchases(int apiVersion, String packageName, String type) {
        ArrayList<String> data = new ArrayList<String>(owned.values());
        ArrayList<String> signatures = new ArrayList<String>();
        for (String item : data) {
            signatures.add(digest(item));
        }
        Bundle answer = new Bundle();
        answer.putInt(RESPONSE_CODE, isBillingSupported(apiVersion, packageName, type));
        answer.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
        answer.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
        return answer;
    }

    private static String digest(String data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
