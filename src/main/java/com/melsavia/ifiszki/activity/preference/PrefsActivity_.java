/*
 * Subclass that fills the inherited view fields by ID lookups each time content is set, so
 * PrefsActivity's onCreate finds them ready right after its own setContentView call. It adds
 * nothing else to onCreate, and carries a small builder that prepares an Intent aimed at this
 * class.
 */
package com.melsavia.ifiszki.activity.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melsavia.ifiszki.ResourceIds;

public final class PrefsActivity_ extends PrefsActivity {


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * If an ID is missing from the current layout, findViewById returns null and that field stays
     * null.
     */
    private void bindViews() {
        autoUpdateToggle = ((ToggleButton)findViewById(ResourceIds.autoUpdateToggle));
        lightThemeToggle = ((ToggleButton)findViewById(ResourceIds.lightThemeToggle));
        thirdSpinner = ((Spinner)findViewById(ResourceIds.thirdSpinner));
        volumeSeekBar = ((SeekBar)findViewById(ResourceIds.volumeSeekBar));
        notifyToggle = ((ToggleButton)findViewById(ResourceIds.notifyToggle));
        decreaseButton = ((Button)findViewById(ResourceIds.decreaseButton));
        wifiToggle = ((ToggleButton)findViewById(ResourceIds.wifiToggle));
        increaseButton = ((Button)findViewById(ResourceIds.increaseButton));
        soundToggle = ((ToggleButton)findViewById(ResourceIds.soundToggle));
        sizeSeekBar = ((SeekBar)findViewById(ResourceIds.sizeSeekBar));
        titleText = ((TextView)findViewById(ResourceIds.titleText));
        firstSpinner = ((Spinner)findViewById(ResourceIds.firstSpinner));
        keepScreenOnToggle = ((ToggleButton)findViewById(ResourceIds.keepScreenOnToggle));
        statusText = ((TextView)findViewById(ResourceIds.statusText));
        vibrateToggle = ((ToggleButton)findViewById(ResourceIds.vibrateToggle));
        autoPlayToggle = ((ToggleButton)findViewById(ResourceIds.autoPlayToggle));
        infoButton = ((Button)findViewById(ResourceIds.infoButton));
        vibrateOnTapToggle = ((ToggleButton)findViewById(ResourceIds.vibrateOnTapToggle));
        secondSpinner = ((Spinner)findViewById(ResourceIds.secondSpinner));
        showHintsToggle = ((ToggleButton)findViewById(ResourceIds.showHintsToggle));
        closeButton = ((Button)findViewById(ResourceIds.closeButton));
    }

    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        bindViews();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        bindViews();
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    /**
     * The constructor keeps the context and creates an Intent aimed at PrefsActivity_, the class
     * whose views actually get bound.
     */
    public static class IntentBuilder_ {

        private Context context;
        private final Intent intent;

        public IntentBuilder_(Context context) {
            this.context = context;
            intent = new Intent(context, PrefsActivity_ .class);
        }

    }

}
