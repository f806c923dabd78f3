package com.melsavia.ifiszki.api;

import a.d.b.e;
import a.d.b.h;
import a.d.b.n;
import a.d.d.a.k;

import com.melsavia.ifiszki.dto.ConfirmationResultDto;
import com.melsavia.ifiszki.dto.CouponPurchaseDto;
import com.melsavia.ifiszki.dto.MyProductFromCouponList;
import com.melsavia.ifiszki.dto.ProductList;
import com.melsavia.ifiszki.dto.VerificationResultDto;

import java.util.HashMap;
import java.util.Map;

/**
 * All endpoints are built from one base location plus a relative endpoint path.
 */
public final class StoreApiClient implements StoreApi {

    private k client = new k();
    private String apiLocation;


    public StoreApiClient() {
        client.b().add(new a.d.b.b.a.a_2());
        // The base ends with a slash, so endpoint paths are appended with no separator.
        apiLocation = "https://store.example/in-app-android-2015/";
    }

    @Override
    public final k getClient() {
        return client;
    }

    @Override
    public final n<ProductList> getCouponProducts(final String appCode) {
        // The initializer block reads appCode, which is why the parameter is final.
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
        }};

        // The map key must match the {appCode} placeholder in the path exactly, case included.
        return client.a(new StringBuilder().append(apiLocation).append("products.php?app_code={appCode}").toString(), h.GET, new a.d.b.d<String>(new e()), ProductList.class, urlVariables);
    }


    @Override
    public final n<MyProductFromCouponList> getMyCouponProducts(final String appCode, final String email) {
        // Both keys must match their placeholders; a renamed key leaves that placeholder unfilled.
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
            put("email", email);
        }};

        return client.a(new StringBuilder().append(apiLocation).append("myproducts.php?app_code={appCode}&email={email}").toString(), h.GET, new a.d.b.d<String>(new e()), MyProductFromCouponList.class, urlVariables);
    }

    @Override
    public final n<CouponPurchaseDto> buyCoupon(a.d.c.h requestEntity) {
        // No URL variables here; only the request entity is sent.
        return client.a(new StringBuilder().append(apiLocation).append("buy.php").toString(), h.POST, new a.d.b.d<a.d.c.h>(requestEntity, new e()), CouponPurchaseDto.class);
    }

    @Override
    public final n<VerificationResultDto> verifyCouponPurchase(a.d.c.h requestEntity, final String appCode) {
        // The initializer block reads appCode, which is why the parameter is final.
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
        }};
        return client.a(new StringBuilder().append(apiLocation).append("verify.php?app_code={appCode}").toString(), h.POST, new a.d.b.d<a.d.c.h>(requestEntity, new e()), VerificationResultDto.class, urlVariables);
    }

    @Override
    public final ConfirmationResultDto confirmCouponPurchase(a.d.c.h requestEntity, final String appCode) {
        Map<String, String> urlVariables = new HashMap<String, String>() {{
            put("appCode", appCode);
        }};

        // Only this call unwraps its result before returning, so it returns ConfirmationResultDto
        // directly.
        return client.a(new StringBuilder().append(apiLocation).append("confirm.php?app_code={appCode}").toString(), h.POST, new a.d.b.d<a.d.c.h>(requestEntity, new e()), ConfirmationResultDto.class, urlVariables).b();
    }

}
