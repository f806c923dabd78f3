package com.melsavia.ifiszki.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.melsavia.ifiszki.R;
import com.melsavia.ifiszki.dto.CouponPurchaseDto;
import com.melsavia.ifiszki.dto.MyProductFromCouponList;
import com.melsavia.ifiszki.dto.ProductDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.HttpClientErrorException;

import java.util.ArrayList;
import java.util.List;

import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreApiClientTest {

    private StoreServer store;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startStore() throws Exception {
        store = new StoreServer(0);
        System.setProperty("store.location", store.url());
    }

    @After
    public void stopStore() {
        System.clearProperty("store.location");
        store.stop();
    }

    // set up as the main screen sets up its client, with the form converter (gaps C-10)
    private StoreApi mainScreenClient() {
        StoreApi client = new StoreApiClient();
        List<ClientHttpRequestInterceptor> interceptors = new ArrayList<ClientHttpRequestInterceptor>();
        interceptors.add(AuthInterceptorSingleton.getInstance(app));
        client.getClient().setInterceptors(interceptors);
        client.getClient().getMessageConverters().clear();
        client.getClient().getMessageConverters().add(new FormHttpMessageConverter());
        client.getClient().getMessageConverters().add(new GsonHttpMessageConverter());
        return client;
    }

    @Test
    public void catalogueForTheAppCodeHoldsTheConfiguredProductsAndOneSoldByCoupon() {
        List<String> ids = new ArrayList<String>();
        boolean soldByCoupon = false;
        for (ProductDto product : mainScreenClient().getProducts("de").getBody().products) {
            ids.add(product.id);
            soldByCoupon |= product.buyCouponUrl != null;
        }
        assertTrue(ids.contains(app.getString(R.string.firstProductId)));
        assertTrue(ids.contains(app.getString(R.string.secondProductId)));
        assertTrue(soldByCoupon);
    }

    @Test
    public void couponGivesTheProductOnceAndTheEmailsProductsListIt() {
        StoreApi client = mainScreenClient();
        CouponPurchaseDto bought = client.purchaseCoupon(coupon("B1-1111-2222")).getBody();
        assertTrue(bought.success);
        assertEquals(store.url() + "packages/german_b1.zip", bought.url);

        CouponPurchaseDto usedAgain = client.purchaseCoupon(coupon("B1-1111-2222")).getBody();
        assertFalse(usedAgain.success);
        assertEquals(1, usedAgain.error);
        assertEquals(-1, client.purchaseCoupon(coupon("NO-SUCH-CODE")).getBody().error);

        MyProductFromCouponList mine = client.getMyProducts("de", "anna@example.org").getBody();
        assertEquals(1, mine.products.size());
        assertEquals("german_b1", mine.products.get(0).id);
        assertEquals(bought.url, mine.products.get(0).url);
    }

    private static MultiValueMap<String, String> coupon(String code) {
        MultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        params.add("coupon", code);
        params.add("email", "anna@example.org");
        params.add("product_id", "german_b1");
        params.add("app_code", "de");
        params.add("app_type", "isFromGooglePlay");
        return params;
    }

    @Test
    public void requestWithoutBasicAuthIsRefused() {
        try {
            new StoreApiClient().getProducts("de");
            fail();
        } catch (HttpClientErrorException e) {
            assertEquals(HttpStatus.UNAUTHORIZED, e.getStatusCode());
        }
    }
}
