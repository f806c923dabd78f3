/*
 * Shows a startup screen with a flag image and app name, prepares the database, then opens the
 * main screen. runSplashSequence moves a progress bar from 0 to 100 and waits one second. It then
 * reads the isDbCreated flag from the default shared preferences. If the flag is missing, it drops
 * and creates the database and counts a first launch; otherwise it updates the existing database.
 * SplashActivity_ binds the views, runs the sequence on a background thread and posts each
 * progress change to the UI thread.
 */
package com.melsavia.ifiszki.activity.splash;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.IFiszkiApplication;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.activity.main.MainScreenActivity_;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import roboguice.activity.RoboActivity;

public class SplashActivity extends RoboActivity
{
    private static final Logger log = LoggerFactory.getLogger(SplashActivity.class);

    /**
     * SplashActivity_ assigns these right after setContentView, so they can be used only once that
     * call in onCreate has returned.
     */
    ProgressBar progressBar;
    TextView messageView;
    ImageView logoView;
    @Inject
    PurchaseInfo contentProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.layout007);
        logoView.setImageResource(contentProvider.getFlagImage());
        messageView.setText(contentProvider.getAppName());
        runSplashSequence();
    }

    void runSplashSequence(){
        updateProgress(0);
        try
        {
            // An interruption is only logged, and the sequence goes on to the database step.
            Thread.sleep(1000);
        } catch (InterruptedException e)
        {
            log.warn("Splash screen thread interrupted");
        }
        updateProgress(50);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing key reads as false, so a fresh install takes the create branch.
        boolean dbCreated = sharedPreferences.getBoolean("isDbCreated", false);
        if(!dbCreated)
        {
            updateProgress(55);
            log.debug("Database not found: Creating in progress");
            ((IFiszkiApplication) getApplication()).dropDatabase();
            updateProgress(65);
            ((IFiszkiApplication) getApplication()).createDatabase();
            updateProgress(75);
            ((IFiszkiApplication) getApplication()).countFirstLaunch();
            updateProgress(90);
            // The flag is committed only after createDatabase and countFirstLaunch return, so if
            // either throws, the next launch runs the create branch again.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isDbCreated", true);
            editor.commit();
        }
        else
        {
            log.debug("Database already installed");
            ((IFiszkiApplication)getApplication()).updateDatabase();
        }
        updateProgress(100);
        Intent mainIntent = new Intent(getApplicationContext(), MainScreenActivity_.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
    }

    public void updateProgress(int progress){
        progressBar.setProgress(progress);
    }
}
