/*
 * Calls the store's PHP endpoints over one shared RestTemplate and turns the JSON replies into
 * DTOs through Gson. Each method appends an endpoint path to the base location and fills the
 * {appCode} or {email} placeholders from a map. It then sends either a GET with empty headers or a
 * POST whose body is the given form map. Only confirmPurchase unwraps the reply to its body.
 */
package com.melsavia.ifiszki.api;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import com.melsavia.ifiszki.dto.ConfirmationResultDto;
import com.melsavia.ifiszki.dto.CouponPurchaseDto;
import com.melsavia.ifiszki.dto.MyProductFromCouponList;
import com.melsavia.ifiszki.dto.ProductList;
import com.melsavia.ifiszki.dto.VerificationResultDto;

import java.util.HashMap;
import java.util.Map;

public final class StoreApiClient implements StoreApi {

    /**
     * Every call uses this object, and getClient exposes it, so changes made to it there affect
     * all later requests.
     */
    private RestTemplate client = new RestTemplate();
    private String apiLocation;


    public StoreApiClient() {
        // Appended after the default converters, so Gson decodes the JSON replies into DTO classes
        // that no earlier converter claims.
        client.getMessageConverters().add(new GsonHttpMessageConverter());
        // The base ends with a slash, so endpoint paths are appended with no separator.
        // The system property store.location points the client at another store (the stand-in).
        apiLocation = System.getProperty("store.location", "https://store.example/in-app-android-2015/");
    }

    @Override
    public final RestTemplate getClient() {
        return client;
    }

    @Override
    public final ResponseEntity<ProductList> getProducts(final String appCode) {
        // The values fill the matching {name} placeholders and RestTemplate URL-encodes them, so
        // an app code of "a b" is sent as app_code=a%20b.
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
        }};

        // An error status makes RestTemplate's default error handler throw instead of returning a
        // response.
        return client.exchange(new StringBuilder().append(apiLocation).append("products.php?app_code={appCode}").toString(), HttpMethod.GET, new HttpEntity<String>(new HttpHeaders()), ProductList.class, urlVariables);
    }


    @Override
    public final ResponseEntity<MyProductFromCouponList> getMyProducts(final String appCode, final String email) {
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
            put("email", email);
        }};

        return client.exchange(new StringBuilder().append(apiLocation).append("myproducts.php?app_code={appCode}&email={email}").toString(), HttpMethod.GET, new HttpEntity<String>(new HttpHeaders()), MyProductFromCouponList.class, urlVariables);
    }

    @Override
    public final ResponseEntity<CouponPurchaseDto> purchaseCoupon(MultiValueMap requestEntity) {
        // There are no URL variables here; everything buy.php receives comes from the posted form
        // map.
        return client.exchange(new StringBuilder().append(apiLocation).append("buy.php").toString(), HttpMethod.POST, new HttpEntity<MultiValueMap>(requestEntity, new HttpHeaders()), CouponPurchaseDto.class);
    }

    @Override
    public final ResponseEntity<VerificationResultDto> verifyPurchase(MultiValueMap requestEntity, final String appCode) {
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
        }};
        // The app code goes in the query string, while the form map goes in the request body.
        return client.exchange(new StringBuilder().append(apiLocation).append("verify.php?app_code={appCode}").toString(), HttpMethod.POST, new HttpEntity<MultiValueMap>(requestEntity, new HttpHeaders()), VerificationResultDto.class, urlVariables);
    }

    @Override
    public final ConfirmationResultDto confirmPurchase(MultiValueMap requestEntity, final String appCode) {
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
        }};

        // getBody() yields null when the reply has no body, so callers then get null rather than
        // an exception.
        return client.exchange(new StringBuilder().append(apiLocation).append("confirm.php?app_code={appCode}").toString(), HttpMethod.POST, new HttpEntity<MultiValueMap>(requestEntity, new HttpHeaders()), ConfirmationResultDto.class, urlVariables).getBody();
    }

}
