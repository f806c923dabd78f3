/*
 * Shows a settings screen whose toggles, seek bars and spinners each write straight to the default
 * SharedPreferences as soon as the user changes them. It also offers a confirmation dialog that
 * resets learning progress through the injected DBManager. onCreate first attaches every listener
 * and fills the spinner adapters, then assigns prefs, and only then loads the stored values into
 * the widgets; the saving listeners read prefs, so it must be set before any widget value is
 * changed. The view fields are assigned by PrefsActivity_ when setContentView runs, and RoboGuice
 * fills the @Inject fields. Every change is saved with commit at once, so closing the screen has
 * no save step.
 */
package com.melsavia.ifiszki.activity.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.inject.Inject;
import com.melsavia.ifiszki.ArrayIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import roboguice.activity.RoboActivity;

public class PrefsActivity extends RoboActivity
{
    /**
     * The field names do not match the keys they control; for example, wifiToggle writes
     * IS_5_BOX_REVIEWED_KEY and notifyToggle writes LEARNING_ORDER_KEY, so follow the listeners,
     * not the names.
     */
    ToggleButton     wifiToggle;
    ToggleButton     autoPlayToggle;
    ToggleButton     autoUpdateToggle;
    ToggleButton     keepScreenOnToggle;
    ToggleButton     lightThemeToggle;
    ToggleButton     soundToggle;
    ToggleButton     vibrateToggle;
    ToggleButton     notifyToggle;
    ToggleButton     vibrateOnTapToggle;
    ToggleButton     showHintsToggle;
    TextView         titleText;
    TextView         statusText;
    Spinner          firstSpinner;
    Spinner          secondSpinner;
    Spinner          thirdSpinner;
    Button           closeButton;
    Button           decreaseButton;
    Button           increaseButton;
    SeekBar          sizeSeekBar;
    SeekBar          volumeSeekBar;
    Button           infoButton;
    /**
     * Supplies the on and off texts for the toggles: getSignedData and getSignature for four of
     * them, and getOrderId and getPurchaseToken for the other six.
     */
    @Inject
    PurchaseInfo     labels;
    /**
     * Assigned partway through onCreate; every listener that saves a setting dereferences it, so
     * no widget value may change before that assignment.
     */
    SharedPreferences prefs;
    @Inject
    DBManager        dbManager;

    /**
     * Holds the most recently built reset dialog; each info button click replaces it with a new
     * one.
     */
    Dialog infoDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Dispatches to PrefsActivity_'s override, which binds the view fields used from here on;
        // the shown base class never assigns them itself.
        setContentView(LayoutIds.preferences);

        sizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
        {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Stores the raw progress, from 0 to the bar's max, and also fires for
                // programmatic changes, so the decrease and increase buttons save through this
                // listener.
                prefs.edit().putInt(AppConstants.LEARNING_PARAM_KEY, sizeSeekBar.getProgress()).commit();
            }
        });

        decreaseButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int progress = sizeSeekBar.getProgress();

                // Clamps at 0; setProgress then fires the seek bar listener, which saves the
                // result, so progress 2 becomes 1 and 1 is stored.
                if (progress > 0)
                {
                    sizeSeekBar.setProgress(progress - 1);
                }
            }
        });

        increaseButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int progress = sizeSeekBar.getProgress();

                // Stops at getMax, so the stored value never leaves the bar's range.
                if (progress < sizeSeekBar.getMax())
                {
                    sizeSeekBar.setProgress(progress + 1);
                }
            }
        });
        
        volumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
        {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Saves the raw progress under INTERVAL_TIME_KEY on every change, including a
                // change made by the restore step below.
                prefs.edit().putInt(AppConstants.INTERVAL_TIME_KEY, volumeSeekBar.getProgress()).commit();
            }
        });
        
        // Toggle texts come from the injected labels object rather than from string resources, set
        // before the checked states are restored.
        notifyToggle.setTextOff(labels.getSignedData());
        notifyToggle.setTextOn(labels.getSignature());
        vibrateToggle.setTextOff(labels.getSignedData());
        vibrateToggle.setTextOn(labels.getSignature());
        soundToggle.setTextOff(labels.getSignedData());
        soundToggle.setTextOn(labels.getSignature());
        lightThemeToggle.setTextOff(labels.getSignedData());
        lightThemeToggle.setTextOn(labels.getSignature());

        wifiToggle.setTextOff(labels.getOrderId());
        wifiToggle.setTextOn(labels.getPurchaseToken());
        autoPlayToggle.setTextOff(labels.getOrderId());
        autoPlayToggle.setTextOn(labels.getPurchaseToken());
        autoUpdateToggle.setTextOff(labels.getOrderId());
        autoUpdateToggle.setTextOn(labels.getPurchaseToken());
        keepScreenOnToggle.setTextOff(labels.getOrderId());
        keepScreenOnToggle.setTextOn(labels.getPurchaseToken());
        
        vibrateOnTapToggle.setTextOff(labels.getOrderId());
        vibrateOnTapToggle.setTextOn(labels.getPurchaseToken());
        showHintsToggle.setTextOff(labels.getOrderId());
        showHintsToggle.setTextOn(labels.getPurchaseToken());

        notifyToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flips the stored value instead of reading the toggle's checked state; the
                // default true here must match the one used when restoring, or with no stored
                // value the first click would store the state the toggle already showed.
                prefs.edit().putBoolean(AppConstants.LEARNING_ORDER_KEY, !prefs.getBoolean(AppConstants.LEARNING_ORDER_KEY, true)).commit();
            }
        });

        vibrateToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefs.edit().putBoolean(AppConstants.REVISION_ORDER_KEY, !prefs.getBoolean(AppConstants.REVISION_ORDER_KEY, true)).commit();
            }
        });

        soundToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefs.edit().putBoolean(AppConstants.MANAGER_COURSE_ORDER_KEY, !prefs.getBoolean(AppConstants.MANAGER_COURSE_ORDER_KEY, false)).commit();
            }
        });

        wifiToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same flip pattern with default false, matching the restore below; each other
                // toggle listener follows it with its own key and default.
                prefs.edit().putBoolean(AppConstants.IS_5_BOX_REVIEWED_KEY, !prefs.getBoolean(AppConstants.IS_5_BOX_REVIEWED_KEY, false)).commit();
            }
        });

        autoPlayToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefs.edit().putBoolean(AppConstants.WORD_AUTOPLAY_KEY, !prefs.getBoolean(AppConstants.WORD_AUTOPLAY_KEY, false)).commit();
            }
        });

        autoUpdateToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefs.edit().putBoolean(AppConstants.TRANSLATION_AUTOPLAY_KEY, !prefs.getBoolean(AppConstants.TRANSLATION_AUTOPLAY_KEY, true)).commit();
            }
        });

        keepScreenOnToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefs.edit().putBoolean(AppConstants.SENTENCE_AUTOPLAY_KEY, !prefs.getBoolean(AppConstants.SENTENCE_AUTOPLAY_KEY, false)).commit();
            }
        });

        lightThemeToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefs.edit().putBoolean(AppConstants.TEST_ORDER_KEY, !prefs.getBoolean(AppConstants.TEST_ORDER_KEY, false)).commit();
            }
        });

        vibrateOnTapToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The toggle shows the inverse of this stored value; since each click flips both
                // the toggle and the stored value, the two stay in step.
                prefs.edit().putBoolean(AppConstants.ALL_FLASHCARDS_IN_TEST_KEY, !prefs.getBoolean(AppConstants.ALL_FLASHCARDS_IN_TEST_KEY, true)).commit();
            }
        });

        showHintsToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                prefs.edit().putBoolean(AppConstants.TEST_AUTOPLAY_KEY, !prefs.getBoolean(AppConstants.TEST_AUTOPLAY_KEY, false)).commit();
            }
        });

        // Each entry is the limitFormat string filled with one number from testLimits; only the
        // chosen position is saved, so reordering the array changes what saved positions mean.
        BoldLabelAdapter firstAdapter = new BoldLabelAdapter(this, LayoutIds.spinnerItem);
        String str = getString(StringIds.limitFormat);
        for (int i : getResources().getIntArray(ArrayIds.testLimits))
        {
            firstAdapter.add(String.format(str, i));
        }
        firstAdapter.setDropDownViewResource(LayoutIds.spinnerItem);
        firstSpinner.setAdapter(firstAdapter);
        firstSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id)
            {
                // Saves the index, not the limit: choosing the third entry stores 2, which is also
                // the default restored below.
                prefs.edit().putInt(AppConstants.TEST_LIMIT_KEY, pos).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        BoldLabelAdapter secondAdapter = new BoldLabelAdapter(this, LayoutIds.spinnerItem);
        // Reuses str, the same format string as the first spinner.
        for (int i : getResources().getIntArray(ArrayIds.revisionLimits))
        {
            secondAdapter.add(String.format(str, i));
        }
        secondAdapter.setDropDownViewResource(LayoutIds.spinnerItem);
        secondSpinner.setAdapter(secondAdapter);
        secondSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id)
            {
                prefs.edit().putInt(AppConstants.REVISION_LIMIT_KEY, pos).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        GroupedLabelAdapter thirdAdapter = new GroupedLabelAdapter(this, LayoutIds.spinnerItem);
        String thirdStr = getString(StringIds.revisionAudioOrderFormat);
        String[] array = getResources().getStringArray(ArrayIds.revisionAudioOrders);
        // every entry is built from three consecutive values of the array
        for (int i = 0; i < array.length; i = i + 3)
        {
            thirdAdapter.add(String.format(thirdStr, array[i], array[i + 1], array[i + 2]));
        }
        thirdAdapter.setDropDownViewResource(LayoutIds.spinnerItem);
        thirdSpinner.setAdapter(thirdAdapter);
        thirdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id)
            {
                // Stores the array index of the entry's first value instead of the position:
                // position 2 stores 6, and the restore below divides by 3 to get 2 back.
                prefs.edit().putInt(AppConstants.RECORD_ORDER_KEY, pos * 3).commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });

        // Must precede the setChecked, setProgress and setSelection calls below, because those can
        // run listeners that use prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // setChecked does not run click listeners, so restoring the toggles writes nothing; each
        // default here mirrors the one in its listener.
        notifyToggle.setChecked(prefs.getBoolean(AppConstants.LEARNING_ORDER_KEY, true));
        vibrateToggle.setChecked(prefs.getBoolean(AppConstants.REVISION_ORDER_KEY, true));
        soundToggle.setChecked(prefs.getBoolean(AppConstants.MANAGER_COURSE_ORDER_KEY, false));
        // the toggle is on when the stored value is off
        vibrateOnTapToggle.setChecked(!prefs.getBoolean(AppConstants.ALL_FLASHCARDS_IN_TEST_KEY, true));
        showHintsToggle.setChecked(prefs.getBoolean(AppConstants.TEST_AUTOPLAY_KEY, false));
        // Default 2; if this differs from the bar's current progress, the listener runs and stores
        // the same value again.
        sizeSeekBar.setProgress(prefs.getInt(AppConstants.LEARNING_PARAM_KEY, 2));
        wifiToggle.setChecked(prefs.getBoolean(AppConstants.IS_5_BOX_REVIEWED_KEY, false));
        autoPlayToggle.setChecked(prefs.getBoolean(AppConstants.WORD_AUTOPLAY_KEY, false));
        autoUpdateToggle.setChecked(prefs.getBoolean(AppConstants.TRANSLATION_AUTOPLAY_KEY, true));
        keepScreenOnToggle.setChecked(prefs.getBoolean(AppConstants.SENTENCE_AUTOPLAY_KEY, false));
        lightThemeToggle.setChecked(prefs.getBoolean(AppConstants.TEST_ORDER_KEY, false));

        // Default 2 selects the third limit in each of the two limit spinners.
        firstSpinner.setSelection(prefs.getInt(AppConstants.TEST_LIMIT_KEY, 2));
        secondSpinner.setSelection(prefs.getInt(AppConstants.REVISION_LIMIT_KEY, 2));
        // Dividing by 3 turns the stored array index back into a spinner position, so 6 becomes 2,
        // and default 0 picks the first entry.
        thirdSpinner.setSelection(prefs.getInt(AppConstants.RECORD_ORDER_KEY, 0) / 3);
        
        volumeSeekBar.setProgress(prefs.getInt(AppConstants.INTERVAL_TIME_KEY, 0));

        infoButton.setOnClickListener(new InfoDialogListener());
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        titleText.setText(getString(StringIds.settingsTitle));
        statusText.setText("");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // A reset confirmation still open closes with the screen.
        if (infoDialog != null)
            infoDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Builds a fresh reset-progress confirmation on each info button click and keeps it in
     * infoDialog so onDestroy can dismiss it.
     */
    private final class InfoDialogListener implements OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            infoDialog = new Dialog(PrefsActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With the translucent theme and dimming cleared, the screen behind stays undimmed
            // around the dialog layout.
            infoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            infoDialog.setContentView(LayoutIds.confirmDialog);
            ((TextView)infoDialog.findViewById(ResourceIds.dialogMessage)).setText(getString(StringIds.resetProgressMessage));
            Button OKButton = (Button)infoDialog.findViewById(ResourceIds.okButton);
            Button cancelButton = (Button)infoDialog.findViewById(ResourceIds.cancelButton);
            cancelButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    infoDialog.dismiss();
                }
            });
            OKButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only OK resets progress; the dialog closes after resetProgress returns,
                    // while cancel just closes it.
                    dbManager.resetProgress();
                    infoDialog.dismiss();
                }
            });
            infoDialog.show();
        }
    }

    /**
     * Draws the closed spinner's label in bold white; drop-down rows keep the plain spinnerItem
     * layout, since only getView is overridden.
     */
    private final class BoldLabelAdapter extends ArrayAdapter<CharSequence>
    {
        public BoldLabelAdapter(Context context, int resourceId)
        {
            super(context, resourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView view = (TextView)super.getView(position, convertView, parent);
            view.setTextColor(Color.WHITE);
            view.setTypeface(null, Typeface.BOLD);
            return view;
        }
    }

    /**
     * Its getView matches BoldLabelAdapter's; it serves the three-value entries of the third
     * spinner.
     */
    private final class GroupedLabelAdapter extends ArrayAdapter<CharSequence>
    {
        public GroupedLabelAdapter(Context context, int resourceId)
        {
            super(context, resourceId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            TextView view = (TextView)super.getView(position, convertView, parent);
            view.setTextColor(Color.WHITE);
            view.setTypeface(null, Typeface.BOLD);

            return view;
        }
    }
}
