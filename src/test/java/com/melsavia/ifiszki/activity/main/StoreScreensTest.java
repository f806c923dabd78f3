/*
 * Runs the store part of the main screen against a local StoreServer. setUp starts the server,
 * points "store.location" and the HTTP proxy properties at it, registers storage space, creates
 * the database and stores an email, and tearDown undoes the billing flag, the server and the
 * properties. Helpers open the screen and wait for loading to end, find product rows by name,
 * click them, and wait for the app's toast. Tests cover the sectioned list and its load error,
 * downloading, choosing and updating a package with progress kept, failing and folderless zips,
 * coupons, and paid and unpaid purchases.
 */
package com.melsavia.ifiszki.activity.main;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.google.inject.Injector;
import com.melsavia.ifiszki.IFiszkiApplication;
import com.melsavia.ifiszki.R;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.dao.FlashcardPackageDao;
import com.melsavia.ifiszki.dao.OwnedProductDao;
import com.melsavia.ifiszki.dao.TransactionHistoryDao;
import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.entity.FlashcardPackage;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import roboguice.RoboGuice;
import storeserver.StoreServer;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {

    private StoreServer store;
    private IFiszkiApplication app;
    private Injector injector;
    private MainScreenActivity_ screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; store.url() then gives the server's base
        // address.
        store = new StoreServer(0);
        System.setProperty("store.location", store.url());
        // the packages' own host is reached through the stand-in, as through a proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(new URL(store.url()).getPort()));
        // Registers the external storage directory with 100000 blocks, all of them free and
        // available, so the download code finds room for packages.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        app = (IFiszkiApplication) RuntimeEnvironment.getApplication();
        app.createDatabase();
        injector = RoboGuice.getInjector(app);
        // With an email stored, the main screen does not open the email dialog, so activeDialog is
        // left for the product dialogs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AppConstants.USER_EMAIL_KEY, "anna@example.org").commit();
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it must be reset or it would carry into the next test.
        InAppBillingService.setPaid(false);
        store.stop();
        System.clearProperty("store.location");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void open() throws Exception {
        screen = Robolectric.buildActivity(MainScreenActivity_.class).setup().get();
        // The loading view is hidden once the product list has loaded or failed, so reads after
        // this see the final list.
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
    }

    private List<String> rows() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < screen.productAdapter.getCount(); i++) {
            names.add(((ProductDto) screen.productAdapter.getItem(i)).name);
        }
        return names;
    }

    private int row(String name) {
        // Returns -1 for a name not in the list; listedAsOwned checks for that before reading the
        // row.
        return rows().indexOf(name);
    }

    private void click(String name) {
        screen.productList.performItemClick(null, row(name), row(name));
    }

    /** The message of the download's end, shown in the app's own toast. */
    private static String finished() throws Exception {
        waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(ResourceIds.toastText)).getText().toString();
    }

    private String downloaded(String name) throws Exception {
        // Clearing toasts first makes finished wait for this download's message rather than an
        // earlier one.
        ShadowToast.reset();
        click(name);
        // Clicking the product opens its dialog, and that dialog's secondary button starts the
        // download.
        screen.activeDialog.findViewById(R.id.overlay_secondary_button).performClick();
        return finished();
    }

    @Test
    public void theListShowsTheOwnedProductsAndTheCatalogueInSectionsOrTheLoadError() throws Exception {
        open();
        // Section headers are rows too, so product indexes include them: "German A1" is row 1 and
        // "German B1" is row 4.
        assertEquals(java.util.Arrays.asList(app.getString(R.string.level_a_section_header), "German A1", "German A2",
                app.getString(R.string.other_levels_section_header), "German B1"), rows());

        // Port 1 is expected to refuse connections, so loading fails, an error toast appears and
        // the loading view is still hidden.
        System.setProperty("store.location", "http://127.0.0.1:1/");
        ShadowToast.reset();
        open();
        waitFor(() -> app.getString(R.string.products_download_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.loadingView.getVisibility());
    }

    @Test
    public void aDownloadedPackageIsImportedChosenAndUpdatedWithItsProgressKept() throws Exception {
        open();
        assertEquals(app.getString(R.string.package_download_success), downloaded("German A1"));
        FlashcardPackage imported = injector.getInstance(FlashcardPackageDao.class).queryForEq("package_name", "german_a1").get(0);
        // Importing the package creates its four categories and marks the owned product as
        // downloaded.
        assertEquals(4, injector.getInstance(CategoryDao.class).queryForEq("flashcard_package_id", imported.id).size());
        assertTrue(injector.getInstance(OwnedProductDao.class).queryForEq("product_id", "german_a1").get(0).downloaded);

        // Clicking a product that is already downloaded makes it the current package instead of
        // downloading again.
        click("German A1");
        waitFor(() -> imported.id.equals(AppConstants.currentPackageId));
        DBManager manager = injector.getInstance(DBManager.class);
        HashSet<String> words = new HashSet<String>();
        for (Flashcard card : manager.getAllFlashcards()) {
            words.add(card.word);
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("Hallo", "eins")), words);

        Flashcard learned = manager.getAllFlashcards().get(0);
        // Box 3 is set before the package is downloaded again, to show that updating keeps
        // learning progress.
        manager.setFlashcardBox(learned, 3);
        ShadowToast.reset();
        screen.showPackageInfo(row("German A1"));
        screen.downloadButton.performClick();
        assertEquals(app.getString(R.string.package_download_success), finished());
        assertEquals(Integer.valueOf(3), manager.refreshFlashcard(learned).currentBox);

        OwnedProduct broken = injector.getInstance(OwnedProductDao.class).queryForEq("product_id", "german_a2").get(0);
        // A URL whose file does not exist makes the download end with the failure message.
        broken.url = "http://content-host.example/in-app-android-2015/packages/missing.zip";
        injector.getInstance(OwnedProductDao.class).update(broken);
        assertEquals(app.getString(R.string.package_download_failed), downloaded("German A2"));

        // a zip need not hold an entry for each folder
        store.folderEntries(false);
        broken.url = store.url() + "packages/german_a2.zip";
        injector.getInstance(OwnedProductDao.class).update(broken);
        assertEquals(app.getString(R.string.package_download_success), downloaded("German A2"));
    }

    private boolean listedAsOwned(String name) {
        return row(name) >= 0 && ((ProductDto) screen.productAdapter.getItem(row(name))).owned;
    }

    @Test
    public void aCouponAddsItsProductAndAWrongOneShowsItsMessage() throws Exception {
        // Registers a coupon code that grants german_b1.
        store.addCoupon("B1-1111-2222", "german_b1");
        open();
        click("German B1");
        screen.activeDialog.findViewById(R.id.overlay_buy_coupon_button).performClick();
        Intent couponPage = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, couponPage.getAction());
        // The coupon button opens the product's coupon page in a browser through ACTION_VIEW.
        assertEquals("https://store.example/coupon/german_b1", couponPage.getDataString());
        screen.activeDialog.findViewById(R.id.overlay_redeem_button).performClick();
        waitFor(() -> screen.activeDialog.findViewById(R.id.edit) != null);
        ((EditText) screen.activeDialog.findViewById(R.id.edit)).setText("B1-0000-0000");
        // In the code dialog, overlay_cancel_button sends the code; a wrong code brings the dialog
        // back with the coupon_invalid hint.
        screen.activeDialog.findViewById(R.id.overlay_cancel_button).performClick();
        waitFor(() -> screen.activeDialog.isShowing() && app.getString(R.string.coupon_invalid).equals(
                ((TextView) screen.activeDialog.findViewById(R.id.overlay_hint_text)).getText().toString()));

        ((EditText) screen.activeDialog.findViewById(R.id.edit)).setText("B1-1111-2222");
        screen.activeDialog.findViewById(R.id.overlay_cancel_button).performClick();
        OwnedProductDao owned = injector.getInstance(OwnedProductDao.class);
        waitFor(() -> !owned.queryForEq("product_id", "german_b1").isEmpty());
        // A valid code adds an owned record whose URL ends with the package's zip name.
        assertTrue(owned.queryForEq("product_id", "german_b1").get(0).url.endsWith("german_b1.zip"));
        waitFor(() -> listedAsOwned("German B1"));
    }

    @Test
    public void aPaidPurchaseTheStoreVerifiesIsRecordedListedAsOwnedAndListedOnTheNextStart() throws Exception {
        // Both the billing service and the server accept the purchase, so the whole paid path
        // runs.
        InAppBillingService.setPaid(true);
        store.acceptPurchases(true);
        open();
        click("German B1");
        // In the product dialog, overlay_cancel_button starts the purchase, which opens the buy
        // screen for a result.
        screen.activeDialog.findViewById(R.id.overlay_cancel_button).performClick();
        // Play's buy screen is not here: the result that the stand-in's buy intent carries comes back
        ShadowActivity.IntentForResult buyScreen = shadowOf(screen).getNextStartedActivityForResult();
        // The started intent is handed back as its own result data with RESULT_OK, as if the buy
        // screen had finished.
        shadowOf(screen).receiveResult(buyScreen.intent, Activity.RESULT_OK, buyScreen.intent);
        OwnedProductDao owned = injector.getInstance(OwnedProductDao.class);
        waitFor(() -> !owned.queryForEq("product_id", "german_b1").isEmpty());
        assertEquals(store.url() + "packages/german_b1.zip", owned.queryForEq("product_id", "german_b1").get(0).url);
        // A verified purchase records one transaction and an owned product that points at the
        // server's zip.
        assertEquals(1, injector.getInstance(TransactionHistoryDao.class).queryForEq("product_id", "german_b1").size());
        waitFor(() -> listedAsOwned("German B1"));

        // A fresh main screen lists the product as owned from what was stored.
        open();
        assertTrue(listedAsOwned("German B1"));
    }

    @Test
    public void aPurchaseOnTheUnpaidStoreAddsNothing() throws Exception {
        open();
        click("German B1");
        screen.activeDialog.findViewById(R.id.overlay_cancel_button).performClick();
        // On the unpaid store, the purchase dialog is expected to close without a purchase being
        // recorded.
        waitFor(() -> screen.purchaseDialog != null && !screen.purchaseDialog.isShowing());
        assertTrue(injector.getInstance(OwnedProductDao.class).queryForEq("product_id", "german_b1").isEmpty());
        assertFalse(screen.isFinishing());
    }
}
