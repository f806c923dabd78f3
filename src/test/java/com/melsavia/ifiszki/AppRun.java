/*
 * Drives one full session of the app from launch to the learning screen. A StoreServer is created
 * and its URL is published through system properties. Each next screen is built from the intent
 * that the previous screen started, and TestPackage.waitFor pumps the main looper between steps
 * until the awaited state appears. The two print overloads output the visible, non-empty text of a
 * screen's view tree, depth first. screenshot renders the main screen's decor view into a PNG
 * file.
 */
package com.melsavia.ifiszki;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.ifiszki.activity.main.MainScreenActivity_;
import com.melsavia.ifiszki.util.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.net.URL;

import storeserver.StoreServer;

/**
 * Runs the app as Android starts it, from the manifest's launcher activity, against the stand-in
 * store: a new user downloads a package, chooses it and opens the learning screen. It prints what
 * each screen shows and writes target/main-screen.png. Started by the command in README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        StoreServer store = new StoreServer(0);
        // The store URL goes into store.location, and its host and port become the standard JVM
        // HTTP proxy settings, so HTTP connections that use the default proxy selection are routed
        // to the store.
        System.setProperty("store.location", store.url());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(new URL(store.url()).getPort()));
        // Robolectric's StatFs shadow is given 100000 total, free and available blocks for the
        // external storage directory, so any StatFs query on that path sees free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Registers one account of type com.google with the shadow AccountManager, so code that
        // lists accounts of that type finds one.
        shadowOf(android.accounts.AccountManager.get(app)).addAccount(new android.accounts.Account("anna@example.org", "com.google"));

        // The first activity is whatever the manifest marks as launcher, resolved by class name
        // from the launch intent rather than named here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        print(splash);
        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a captured local.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the queued intent, so the condition both detects the
        // start and captures the intent for the next step.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        // The intent started by the first screen is assumed to target MainScreenActivity_.
        final MainScreenActivity_ main = Robolectric.buildActivity(MainScreenActivity_.class, next[0]).setup().get();
        final ListView products = (ListView) main.findViewById(ViewIds.productList);
        // Waits until the product list has loaded more than four rows.
        waitFor(() -> products.getCount() > 4);
        final com.melsavia.ifiszki.dao.OwnedProductDao owned =
                roboguice.RoboGuice.getInjector(app).getInstance(com.melsavia.ifiszki.dao.OwnedProductDao.class);
        // the first package of the list: download it, then choose it
        products.performItemClick(null, 1, 1);
        // The dialog opened by the row click offers the download on its secondary button, and
        // completion is read from the downloaded flag of the first stored owned product.
        ShadowDialog.getLatestDialog().findViewById(R.id.overlay_secondary_button).performClick();
        waitFor(() -> owned.queryForAll().get(0).downloaded);
        // A second click on the same row chooses the now-downloaded package, and a positive
        // currentPackageId shows the choice has been applied.
        products.performItemClick(null, 1, 1);
        waitFor(() -> AppConstants.currentPackageId > 0);
        print(main);
        screenshot(main, "target/main-screen.png");

        // Row 1 of the package menu starts the learning screen, whose class is taken from the
        // intent it starts.
        ListView menu = (ListView) main.findViewById(R.id.package_list);
        menu.performItemClick(null, 1, 1);
        Intent learning = shadowOf(main).getNextStartedActivity();
        final Activity learn = Robolectric.buildActivity(
                Class.forName(learning.getComponent().getClassName()).asSubclass(Activity.class), learning).setup().get();
        // The category list is found by its tag, and the screen counts as ready once the list has
        // an adapter and at least one child.
        final ListView categories = (ListView) learn.getWindow().getDecorView().findViewWithTag("categoryListView");
        waitFor(() -> categories.getAdapter() != null && categories.getChildCount() > 0);
        print(learn);
        store.stop();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /**
     * An invisible or gone view is pruned together with its whole subtree, so hidden text inside
     * it is never printed.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Drawing needs a laid-out view, because Bitmap.createBitmap rejects zero width or height. The
     * native graphics mode on the class makes the canvas produce real pixels. The quality argument
     * of 100 has no effect on PNG output, which is lossless.
     */
    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file);
    }
}
