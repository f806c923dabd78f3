/*
 * Follows one card page through a settings change, a box change, the favourite toggle and
 * playback. The preference is flipped on a PrefsActivity_ before the learning screen is built, so
 * the screen starts with the changed order. Browse mode is opened with the first button, and the
 * page's views are reached by tag through LearningTest.page. Every MediaPlayer created is
 * collected, so playback can be checked after the click.
 */
package com.melsavia.ifiszki.activity.flashcard;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.activity.preference.PrefsActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CardPageTest {

    @Test
    public void aCardPageFollowsTheSettingsChangesTheBoxStoresTheFavouriteAndPlaysItsRecording() throws Exception {
        TestPackage f = new TestPackage();
        File recording = File.createTempFile("hund", ".mp3");
        Flashcard card = LearningTest.cards(f, f.animals, "Hund").get(0);
        // The box is changed with a plain update after card() counted the card at box 0, so the
        // known counters are still 0 before the dialog.
        card.currentBox = 2;
        card.wordRecording = recording.getPath();
        f.flashcards.update(card);
        // Registers a 1000 ms duration for the temp file, so the shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // the settings' learning order: the word first instead of the translation
        Robolectric.buildActivity(PrefsActivity_.class, new Intent(f.app, PrefsActivity_.class)).setup().get()
                .findViewById(ResourceIds.notifyToggle).performClick();

        final LearningFlashcardActivity_ activity = Robolectric.buildActivity(LearningFlashcardActivity_.class,
                new Intent(f.app, LearningFlashcardActivity_.class)).setup().get();
        final ListView list = activity.categoryListView;
        waitFor(() -> list.getAdapter() != null);
        // Row 2 lists the animals category, which holds the only card.
        list.performItemClick(null, 2, 2);
        activity.getFirstButton().performClick();
        // The word, not its reversed translation, is shown, which confirms the changed setting
        // took effect.
        assertEquals("Hund", ((TextView) LearningTest.page(activity, 0, "textViewWord")).getText().toString());

        LearningTest.page(activity, 0, "buttonBox").performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.boxButton5).performClick();
        // Choosing box 5 raises the known count from 0 to 1 in both the card's category and the
        // all category, and the box label shows 5.
        assertEquals(Integer.valueOf(5), f.stored(card).currentBox);
        assertEquals(Long.valueOf(1), f.stored(f.animals).flashcardKnownCount);
        assertEquals(Long.valueOf(1), f.stored(f.all).flashcardKnownCount);
        assertEquals("5", ((TextView) LearningTest.page(activity, 0, "buttonBoxText")).getText().toString());

        LearningTest.page(activity, 0, "favouriteButton").performClick();
        assertTrue(f.stored(card).isFavourite);

        LearningTest.page(activity, 0, "viewWord").performClick();
        boolean played = false;
        // Several players may exist, so the check passes when any of them holds the recording and
        // is in the STARTED state.
        for (MediaPlayer player : players) {
            ShadowMediaPlayer shadow = Shadow.extract(player);
            played |= DataSource.toDataSource(recording.getPath()).equals(shadow.getDataSource())
                    && shadow.getState() == ShadowMediaPlayer.State.STARTED;
        }
        assertTrue(played);
    }
}
