/*
 * Robolectric tests of the preferences screen against the app's default SharedPreferences and a
 * fresh TestPackage per test. One test changes two controls, checks the values stored, then opens
 * a new screen to check that it shows them. The other stores box, review and category progress,
 * confirms the dialog opened by the info button, and checks that everything was reset.
 */
package com.melsavia.ifiszki.activity.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    private TestPackage data;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        data = new TestPackage();
        preferences = PreferenceManager.getDefaultSharedPreferences(data.app);
    }

    // as the manager's and the card screens' settings buttons start it
    private PrefsActivity open() {
        // Each call builds a new activity instance, so a second call shows only what the first
        // left in preferences.
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity_.class,
                new Intent(data.app, PrefsActivity_.class)).setup().get();
        // Runs any tasks queued on the main looper during setup before the test touches the
        // controls.
        shadowOf(Looper.getMainLooper()).idle();
        return prefs;
    }

    @Test
    public void aControlsValueIsStoredAndShownWhenTheScreenReopens() {
        PrefsActivity prefs = open();
        prefs.wifiToggle.performClick();
        prefs.thirdSpinner.setSelection(1);
        // A spinner delivers its selection through the looper, so the looper is run before the
        // preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preferences.getBoolean(AppConstants.IS_5_BOX_REVIEWED_KEY, false));
        // Position 1 is stored as the value 3, not as the position, and reopening maps the stored
        // value back to position 1.
        assertEquals(3, preferences.getInt(AppConstants.RECORD_ORDER_KEY, 0));
        // the audio course keeps its own (boolean) key
        assertFalse(preferences.contains(AppConstants.REVISION_ORDER_AUDIO_KEY));
        // Finishing before reopening makes the second screen read its state from preferences.
        prefs.finish();

        PrefsActivity again = open();
        assertTrue(again.wifiToggle.isChecked());
        assertEquals(1, again.thirdSpinner.getSelectedItemPosition());
    }

    @Test
    public void resetProgressClearsBoxesAndCounters() throws Exception {
        // The card is given a box, a review count and a review date so the reset has something to
        // clear in each field.
        Flashcard card = data.card(data.animals, "der Hund", "pies", 3);
        card.reviewCount = 4;
        card.nextReview = new Date();
        data.flashcards.update(card);
        Category animals = data.stored(data.animals);
        animals.flashcardInLearningCount = 1L;
        animals.lastTestScore = 80;
        data.categories.update(animals);

        open().infoButton.performClick();
        // The dialog shown by the info button; its OK button runs the reset.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceIds.okButton).performClick();

        Flashcard reset = data.flashcards.queryForId(card.id);
        assertEquals(Integer.valueOf(0), reset.currentBox);
        assertEquals(Integer.valueOf(0), reset.reviewCount);
        assertNull(reset.nextReview);
        animals = data.stored(data.animals);
        assertEquals(Long.valueOf(0), animals.flashcardInLearningCount);
        // A cleared test score is -1, while the counters go to 0.
        assertEquals(-1, animals.lastTestScore);
        assertFalse(dialog.isShowing());
    }
}
