/*
 * Exercises the audio course through Robolectric's MediaPlayer shadow. Recordings are temp files
 * registered with the shadow and a fixed duration. start() sets up the choice screen and builds
 * the course activity from the intent it starts. waitForPlaying polls until the latest MediaPlayer
 * holds a given file. The create listener overwrites player[0] on every new MediaPlayer, so each
 * wait looks only at the most recent player. One test drives MPlayerHelper directly to count calls
 * to its finished listener.
 */
package com.melsavia.ifiszki.activity.flashcard;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.MPlayerHelper;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioCourseTest {

    /**
     * A one-element array so the create listener lambda can record each player as it is created.
     */
    private final MediaPlayer[] player = new MediaPlayer[1];

    /**
     * The spinner row picks the category, and the revision-order toggle asks for due cards only
     * when checked.
     */
    private AudioCourseFlashcardActivity_ start(TestPackage p, int categoryRow, boolean dueOnly) throws Exception {
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        AudioCourseChoiceActivity_ choice = Robolectric.buildActivity(AudioCourseChoiceActivity_.class,
                new Intent(p.app, AudioCourseChoiceActivity_.class)).setup().get();
        ((Spinner) choice.findViewById(ResourceIds.audioSpinner)).setSelection(categoryRow);
        ((ToggleButton) choice.findViewById(ResourceIds.revisionOrder)).setChecked(dueOnly);
        choice.findViewById(ResourceIds.buttonStart).performClick();
        return Robolectric.buildActivity(AudioCourseFlashcardActivity_.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
    }

    /**
     * Each card gets a recording for word and translation, box 1 and a next review one day in the
     * past, which makes every card due.
     */
    private List<Flashcard> recorded(TestPackage p, String... words) throws Exception {
        List<Flashcard> cards = LearningTest.cards(p, p.animals, words);
        for (Flashcard card : cards) {
            card.wordRecording = recording(card.word);
            card.translationRecording = recording(card.translation);
            card.currentBox = 1;
            card.nextReview = DateTime.now().minusDays(1).toDate();
            p.flashcards.update(card);
        }
        return cards;
    }

    private static String recording(String name) throws Exception {
        String path = File.createTempFile(name, ".mp3").getPath();
        // MediaInfo(500, 0) gives the file a 500 ms duration and no preparation delay, so playback
        // ends within a few waitFor rounds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(500, 0));
        return path;
    }

    /**
     * Data sources are compared as DataSource values built from the same path, which is how the
     * shadow stores them.
     */
    private void waitForPlaying(String path) throws Exception {
        waitFor(() -> player[0] != null && DataSource.toDataSource(path).equals(((ShadowMediaPlayer) Shadow.extract(player[0])).getDataSource()));
    }

    @Test
    public void theCoursePlaysEachCardsRecordingsInTurnAndMovesOn() throws Exception {
        TestPackage p = new TestPackage();
        List<Flashcard> cards = recorded(p, "Hund", "Katze");
        AudioCourseFlashcardActivity_ course = start(p, 2, false);
        assertEquals(2, course.getPagerAdapter().getCount());

        Flashcard first = course.getPagerAdapter().getFlashcard(0);
        Flashcard second = course.getPagerAdapter().getFlashcard(1);
        // Each wait needs the latest player to hold that file, so passing the four waits in turn
        // shows the order word, translation, then the next page with its word and translation.
        waitForPlaying(first.wordRecording);
        waitForPlaying(first.translationRecording);
        waitFor(() -> course.getViewPager().getCurrentItem() == 1);
        waitForPlaying(second.wordRecording);
        waitForPlaying(second.translationRecording);
    }

    @Test
    public void theFinishedListenerIsCalledOnceWhenTheLastQueuedRecordingEnds() throws Exception {
        // The helper is taken from the injector only after TestPackage has reset the database and
        // the playing flag.
        MPlayerHelper helper = new TestPackage().injector.getInstance(MPlayerHelper.class);
        int[] finished = new int[1];
        helper.setPlaybackListener(() -> finished[0]++);
        helper.enqueue("");
        helper.enqueue(recording("Hund"));
        helper.playAll();
        // Right after playAll the listener has not run, because the recording still has 500 ms to
        // play.
        assertEquals(0, finished[0]);
        waitFor(() -> finished[0] == 1);

        helper.enqueue("");
        helper.enqueue("missing.mp3");
        helper.playAll();
        // With only an empty path and an unregistered file queued, the count reaches 2 during
        // playAll itself, without any looper time passing.
        assertEquals(2, finished[0]);
    }

    @Test
    public void dueOnlyPlaysTheDueCardsOfTheCategory() throws Exception {
        TestPackage p = new TestPackage();
        List<Flashcard> cards = recorded(p, "Hund", "Katze");
        // The second card is moved three days into the future, so it is no longer due.
        cards.get(1).nextReview = DateTime.now().plusDays(3).toDate();
        p.flashcards.update(cards.get(1));
        // A due card in another category checks that dueOnly also filters by the chosen category.
        Flashcard elsewhere = LearningTest.cards(p, p.category(2L, "Food"), "Brot").get(0);
        elsewhere.currentBox = 1;
        elsewhere.nextReview = cards.get(0).nextReview;
        p.flashcards.update(elsewhere);

        AudioCourseFlashcardActivity_ course = start(p, 2, true);
        assertEquals(1, course.getPagerAdapter().getCount());
        assertEquals("Hund", course.getPagerAdapter().getFlashcard(0).word);
    }
}
