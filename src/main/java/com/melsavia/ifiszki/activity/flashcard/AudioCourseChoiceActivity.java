/*
 * Settings screen shown before an audio course starts. It restores the seek bar and four toggles
 * from the default shared preferences, and each toggle writes its state back as soon as it
 * changes. The seek bar value is written only by savePreferences, which runs when Start is pressed
 * and in onStop. Start opens AudioCourseFlashcardActivity_ with a boolean mask that marks the
 * category chosen in the spinner. hintView and titleText are never looked up here, so they must
 * already be assigned when onCreate reaches them, as AudioCourseChoiceActivity_ does inside
 * setContentView.
 */
package com.melsavia.ifiszki.activity.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.inject.Inject;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.adapter.CategoryAdapter;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

public class AudioCourseChoiceActivity extends RoboActivity {
    private static Logger log = LoggerFactory.getLogger(AudioCourseChoiceActivity.class);

    @Inject
    CategoryDao categoryDao;

    /**
     * Assigned by the subclass when the content view is set, not in this class.
     */
    TextView hintView;

    Button startButton;

    ToggleButton firstToggle;

    ToggleButton secondToggle;

    ToggleButton textToggle;

    ToggleButton repeatToggle;

    SeekBar speedBar;

    Button decreaseButton;

    Button increaseButton;

    TextView titleText;

    /**
     * RoboGuice fills this from the view tagged buttonReturn once the content view exists, so it
     * can be used only after setContentView.
     */
    @InjectView(tag = "buttonReturn")
    Button returnButton;

    Spinner courseSpinner;

    CategoryAdapter courseAdapter;

    /**
     * Supplies the off and on labels of textToggle.
     */
    @Inject
    PurchaseInfo audioLabels;

    SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This call has to come first: it lets the subclass bind hintView and titleText and lets
        // RoboGuice inject returnButton before the code below uses them.
        setContentView(LayoutIds.audioCourseChoice);

        AdView adView = (AdView) findViewById(ResourceIds.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // An ad is requested only on API level 14 or higher; on older devices the ad view stays
        // empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            adView.loadAd(adRequest);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        speedBar = (SeekBar) findViewById(ResourceIds.seekSpeedBar);
        decreaseButton = (Button) findViewById(ResourceIds.buttonDecrease);
        increaseButton = (Button) findViewById(ResourceIds.buttonIncrease);
        // Starts at 3 when nothing has been stored yet; SeekBar.setProgress clamps any value
        // outside 0 to max.
        speedBar.setProgress(preferences.getInt(AppConstants.INTERVAL_TIME_AUDIO_KEY, 3));
        decreaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int progress = speedBar.getProgress();
                // Stops at 0, so pressing decrease at 0 leaves the bar unchanged. The increase
                // button below stops at getMax in the same way.
                if (progress > 0) {
                    speedBar.setProgress(--progress);
                }
            }
        });
        increaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int progress = speedBar.getProgress();
                if (progress < speedBar.getMax()) {
                    speedBar.setProgress(++progress);
                }
            }
        });

        repeatToggle = (ToggleButton) findViewById(ResourceIds.revisionOrder);
        repeatToggle.setChecked(preferences.getBoolean(AppConstants.REVISION_ORDER_AUDIO_KEY,
                false));

        repeatToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle saves its own key the moment it changes, with a synchronous commit
                // on the UI thread.
                preferences.edit().putBoolean(AppConstants.REVISION_ORDER_AUDIO_KEY, isChecked)
                        .commit();
            }
        });

        textToggle = (ToggleButton) findViewById(ResourceIds.audioCourseOrder);
        // The toggle's off label comes from getSignedData and its on label from getSignature.
        textToggle.setTextOff(audioLabels.getSignedData());
        textToggle.setTextOn(audioLabels.getSignature());
        textToggle.setChecked(preferences.getBoolean(AppConstants.AUDIO_COURSE_ORDER_KEY, false));

        textToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean(AppConstants.AUDIO_COURSE_ORDER_KEY, isChecked)
                        .commit();
            }
        });
        firstToggle = (ToggleButton) findViewById(ResourceIds.sentenceAutoplay);
        firstToggle.setChecked(preferences.getBoolean(AppConstants.SENTENCE_AUTOPLAY_AUDIO_KEY,
                        false));
        firstToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean(AppConstants.SENTENCE_AUTOPLAY_AUDIO_KEY, isChecked)
                        .commit();
            }
        });

         secondToggle = (ToggleButton) findViewById(ResourceIds.doublePlay);
         secondToggle.setChecked(preferences.getBoolean(AppConstants.DOUBLE_PLAY_AUDIO_KEY,
         false));
         secondToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        
         @Override
         public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
         preferences.edit().putBoolean(AppConstants.DOUBLE_PLAY_AUDIO_KEY, isChecked)
         .commit();
         }
         });

        startButton = (Button) findViewById(ResourceIds.buttonStart);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                savePreferences(); // makes it being set even if user doesn't
                                   // close the app
                Intent intent = new Intent(AudioCourseChoiceActivity.this,
                        AudioCourseFlashcardActivity_.class);
                // The receiving activity must read the boolean array under this exact key. Each
                // index corresponds to a position in the spinner's category list.
                intent.putExtra("categoriesForAudioCourse", getSelectionMask());

                startActivity(intent);

            }
        });

        courseSpinner = (Spinner) findViewById(ResourceIds.audioSpinner);
        // The adapter is filled once, in onCreate, and its positions match the list order returned
        // by loadCategories.
        courseAdapter = new CategoryAdapter(this, LayoutIds.spinnerItem, loadCategories());
        courseSpinner.setAdapter(courseAdapter);

        // The hint view from the shared layout stays hidden on this screen.
        hintView.setVisibility(View.INVISIBLE);

        titleText.setText(getString(StringIds.audioCourseTitle));
    }

    /**
     * Runs the same package query as AbstractFlashcardActivity.loadCategories, which this class
     * does not extend. On an error it prints the stack trace and returns an empty list.
     */
    private List<Category> loadCategories() {

        List<Category> loaded = null;

        try {
            loaded = categoryDao.queryForEq("flashcard_package_id", AppConstants.currentPackageId);

        } catch (SQLException e) {
            e.printStackTrace();
            loaded = new ArrayList<Category>();
        }

        return loaded;
    }

    final boolean[] getSelectionMask() {
        // Same length as the spinner's list, with true only at the selected position. With 4
        // categories and item 2 selected the result is [false, false, true, false]. If nothing is
        // selected, every entry is false; an empty adapter gives an empty array.
        final boolean[] selectionMask = new boolean[courseAdapter.getCount()];
        int selected = courseSpinner.getSelectedItemPosition();

        for (int i = 0; i < selectionMask.length; i++) {
            selectionMask[i] = (i == selected) ? true : false;

        }

        return selectionMask;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves the seek bar even when the user leaves without pressing Start.
        savePreferences();

    }

    final void savePreferences() {
        // Only the seek bar is stored here because every toggle already saved itself when it
        // changed.
        preferences.edit().putInt(AppConstants.INTERVAL_TIME_AUDIO_KEY, speedBar.getProgress())
        .commit();
    }

}
