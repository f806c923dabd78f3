/*
 * Tests BillingHelper against the InAppBillingService stub and a local StoreServer whose address
 * reaches the code through the store.location system property. Each test starts a store, builds an
 * activity and an initialized helper. The teardown resets the stub's paid flag, clears the
 * property and stops the store, so no state carries over between tests.
 */
package com.melsavia.ifiszki.util.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import roboguice.activity.RoboActivity;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {

    private StoreServer store;
    private Activity activity;
    private BillingHelper helper;
    private ErrorInfo result;
    private Purchase purchase;

    @Before
    public void setUp() throws Exception {
        store = new StoreServer(0);
        System.setProperty("store.location", store.url());
        activity = Robolectric.buildActivity(RoboActivity.class).setup().get();
        helper = new BillingHelper(activity, "de");
        helper.initialize();
    }

    @After
    public void tearDown() {
        // setPaid(false) also empties the stub's owned items, so no purchase carries into the next
        // test.
        InAppBillingService.setPaid(false);
        System.clearProperty("store.location");
        store.stop();
    }

    private void buy(String sku) {
        // The listener copies the outcome into fields, which the tests then assert on.
        helper.launchPurchaseFlow(activity, sku, "inapp", (r, p) -> {
            result = r;
            purchase = p;
        }, "");
        // Play's buy screen is not here: its result, which the stand-in's buy intent carries, goes
        // back as the activity result
        ShadowActivity.IntentForResult buyScreen = shadowOf(activity).getNextStartedActivityForResult();
        // When the stub refuses the buy intent, no activity is started and this is null.
        if (buyScreen != null) {
            assertTrue(helper.handleActivityResult(buyScreen.requestCode, Activity.RESULT_OK, buyScreen.intent));
        }
    }

    @Test
    public void paidPurchaseTheStoreRefusesFails() {
        // Paid, the stub buys the item at once. The failure then comes from the store, which has
        // not been told to accept purchases.
        InAppBillingService.setPaid(true);
        buy("german_b1");
        assertTrue(result.isFailure());
        assertNull(purchase);
    }

    @Test
    public void verifierGivesTheConfirmedUrlOnlyForAnAcceptedOrderOfTheSameProduct() {
        String order = "{\"orderId\":\"order.7\",\"productId\":\"german_b1\"}";
        // Until the store accepts purchases, the verifier returns null.
        assertNull(helper.verifier.verifyPurchase(order, "signature"));

        store.acceptPurchases(true);
        assertEquals(store.url() + "packages/german_b1.zip", helper.verifier.verifyPurchase(order, "signature"));
        // The same order with a different product is refused.
        assertNull(helper.verifier.verifyPurchase(order.replace("german_b1", "german_a1"), "signature"));
    }
}
