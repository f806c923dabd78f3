package com.melsavia.ifiszki;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.Tracker;
import com.melsavia.ifiszki.util.DBHelper;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;

/**
 * The splash screen runs dropDatabase, createDatabase and countFirstLaunch on the first run, and
 * updateDatabase on every later run. The launch counter "enters" drives the first-use instruction
 * and the rate prompt of the main screen.
 */
public class IFiszkiApplication extends Application {

    private final Map<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

    // drops the tables of an earlier install
    public final void dropDatabase() {
        helper().dropTables();
    }

    // creates the tables and seeds the configured products
    public final void createDatabase() {
        helper().createDatabase(purchaseInfo());
    }

    public final void countFirstLaunch() {
        countLaunch();
    }

    // refreshes the configured products
    public final void updateDatabase() {
        helper().updateProducts(purchaseInfo());
        countLaunch();
    }

    private void countLaunch() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putInt("enters", preferences.getInt("enters", 0) + 1).commit();
    }

    private DBHelper helper() {
        return RoboGuice.getInjector(this).getInstance(DBHelper.class);
    }

    private PurchaseInfo purchaseInfo() {
        return RoboGuice.getInjector(this).getInstance(PurchaseInfo.class);
    }

    public static synchronized Tracker getTracker(Application application, TrackerName trackerName) {
        Map<TrackerName, Tracker> trackers = ((IFiszkiApplication) application).trackers;
        if (!trackers.containsKey(trackerName)) {
            trackers.put(trackerName, new Tracker());
        }
        return trackers.get(trackerName);
    }
}
