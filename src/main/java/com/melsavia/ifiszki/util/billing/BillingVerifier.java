/*
 * Checks an in-app purchase with a remote store service and returns the content URL that the
 * service confirms for it. The constructor sets up a StoreApi client with an authentication
 * interceptor, 10-second timeouts and only form and Gson message converters. verifyPurchase first
 * sends the signed data and signature to a verify call. If that succeeds, it sends a confirm call
 * that also carries an app type and the stored user email. It then compares the productId parsed
 * from the signed JSON with the confirmed product_id. Any failed step yields null instead of a
 * URL.
 */
package com.melsavia.ifiszki.util.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.melsavia.ifiszki.dto.ConfirmationResultDto;
import com.melsavia.ifiszki.dto.VerificationResultDto;
import com.melsavia.ifiszki.api.AuthInterceptorSingleton;
import com.melsavia.ifiszki.api.BasicAuthInterceptor;
import com.melsavia.ifiszki.api.StoreApi;
import com.melsavia.ifiszki.api.StoreApiClient;
import com.melsavia.ifiszki.util.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import roboguice.RoboGuice;

public class BillingVerifier {

    private static final Logger log = LoggerFactory.getLogger(BillingVerifier.class);
    /**
     * Sent as the second argument of both the verify and the confirm calls.
     */
    String licenseKey;
    Context context;
    StoreApi client;
    /**
     * Taken from AuthInterceptorSingleton and installed as the client's only request interceptor.
     */
    BasicAuthInterceptor connector;

    public BillingVerifier(Context context, String licenseKey) {
        this.context = context;
        this.licenseKey = licenseKey;
        this.connector = AuthInterceptorSingleton.getInstance(context);
        this.client = new StoreApiClient();

        RoboGuice.getInjector(this.context).injectMembers(this);

        // A fresh list is set on the client, so it replaces whatever interceptors the client had
        // before.
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
        interceptors.add(connector);

        // Configure the request factory and message converters of the underlying client
        client.getClient().setInterceptors(interceptors);
        // Timeouts of 10000 ms (10 s) are set only for these two factory types; any other factory
        // keeps its own settings.
        if (client.getClient().getRequestFactory() instanceof SimpleClientHttpRequestFactory) {
            ((SimpleClientHttpRequestFactory) client.getClient().getRequestFactory()).setConnectTimeout(10000);
            ((SimpleClientHttpRequestFactory) client.getClient().getRequestFactory()).setReadTimeout(10000);
        } else if (client.getClient().getRequestFactory() instanceof HttpComponentsClientHttpRequestFactory) {
            ((HttpComponentsClientHttpRequestFactory) client.getClient().getRequestFactory()).setConnectTimeout(10000);
            ((HttpComponentsClientHttpRequestFactory) client.getClient().getRequestFactory()).setReadTimeout(10000);
        }

        // With the converters cleared first, the MultiValueMap parameters are written as a form
        // body and the JSON responses are read into the DTOs by Gson alone.
        client.getClient().getMessageConverters().clear();
        client.getClient().getMessageConverters().add(new FormHttpMessageConverter());
        client.getClient().getMessageConverters().add(new GsonHttpMessageConverter());
    }

    /**
     * signed_data and signature are always added; app_type and email are added only when non-null.
     * The verify request passes null for both and so has two fields, while the confirm request has
     * up to four.
     */
    private static MultiValueMap<String, String> buildRequest(String signedData,
                                                        String signature, String app_type, String email) {
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("signed_data", signedData);
        params.add("signature", signature);
        if (app_type != null) {
            params.add("app_type", app_type);
        }
        if (email != null) {
            params.add("email", email);
        }

        return params;
    }

    /**
     * Verifies the signed purchase data with the server, confirms the purchase
     * and returns the URL from the confirmation if its product id matches.
     *
     * @return the url, or null if verification or confirmation failed
     */
    public final String verifyPurchase(String signedData, String signature) {
        // Stays null on every early return and is set only where the product ids match.
        String url = null;

        // Empty or null input returns null before any network call is made.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
            return url;
        }

        log.info("SignedData: {}", signedData);
        log.info("Signature: {}", signature);

        ConfirmationResultDto confirmationResultDto = null;

        boolean verified = !TextUtils.isEmpty(signature);

        if (verified) {
            MultiValueMap<String, String> verificationRequest = buildRequest(signedData, signature, null, null);
            VerificationResultDto verificationResultDto = null;

            // Any exception from the verify call is logged and leaves the DTO null, which the next
            // check turns into a null result.
            try {
                verificationResultDto = client.verifyPurchase(verificationRequest, this.licenseKey).getBody();
            } catch (Exception exc) {
                log.warn("Exception occurred while trying to verify in-app billing response", exc);
            }

            if (verificationResultDto == null) {
                log.error("Verification response is null");
                return url;
            } else if (!verificationResultDto.success) {
                log.warn("Signature incorrect");
                return url;
            }

            // The install-source flag defaults to false and the email to null when they were never
            // stored; a null email is left out of the confirm request.
            final SharedPreferences sharedPreferencesString = PreferenceManager
                    .getDefaultSharedPreferences(context.getApplicationContext());
            final boolean isFromGooglePlay = sharedPreferencesString.getBoolean(AppConstants.APP_INSTALLED_FROM_PLAY_KEY, false);
            final String appType = isFromGooglePlay ? "isNotFromGooglePlay" : "isFromGooglePlay";
            final String email = sharedPreferencesString.getString(AppConstants.USER_EMAIL_KEY, null);
            MultiValueMap<String, String> confirmationRequest = buildRequest(signedData, signature, appType, email);
            // This call is not inside a try block, so an exception here propagates out of
            // verifyPurchase.
            confirmationResultDto = client.confirmPurchase(confirmationRequest, this.licenseKey);

            log.debug("Confirmation DTO: {}", confirmationResultDto);


            // A null response, success set to false, or an empty url each give null.
            if (confirmationResultDto == null || !confirmationResultDto.success
                    || TextUtils.isEmpty(confirmationResultDto.url)) {
                log.info("Could not confirm request, response data: {}",
                        confirmationResultDto);

                return url;
            }
        }

        String productId = null;
        try {
            // getString throws JSONException when the key is missing, so signed data without a
            // productId also returns null. For example, productId "deck_de" against a confirmed
            // product_id "DECK_DE" matches ignoring case and returns the confirmed url.
            JSONObject jsonObject = new JSONObject(signedData);
            productId = jsonObject.getString("productId");
        } catch (JSONException e) {
            log.info("Problem with converting JSON data: {}", signedData);
            return url;
        }

        if (!TextUtils.isEmpty(productId) && confirmationResultDto != null) {
            if (productId.equalsIgnoreCase(confirmationResultDto.product_id)) {
                url = confirmationResultDto.url;
            } else {
                url = null;
                log.info("ProductId is incorrect. Authentication failed.");
            }
        } else {
            url = null;
            log.info("ProductId or confirmation result is null");
        }

        return url;
    }

}
