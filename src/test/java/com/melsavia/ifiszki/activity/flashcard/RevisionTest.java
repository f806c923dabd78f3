/*
 * Drives the revision screen under Robolectric: each test seeds cards in a fresh TestPackage,
 * builds RevisionFlashcardActivity_, waits for its pager adapter, then presses page buttons
 * through LearningTest helpers. The assertions read two places, the adapter's card list and the
 * stored card that f.stored or a DAO query returns, so each answer is checked both on screen and
 * in the database. The first test covers which cards are due and what the unknown, known and
 * remove buttons do; the second checks that recreating the screen keeps the shown card.
 */
package com.melsavia.ifiszki.activity.flashcard;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.entity.Flashcard;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RevisionTest {

    @Test
    public void revisionTakesDueCardsAndHandlesKnownUnknownAndRemove() throws Exception {
        TestPackage f = new TestPackage();
        List<Flashcard> cards = LearningTest.cards(f, f.animals, "Hund", "Katze", "Maus", "Pferd", "Kuh");
        // Card i gets box boxes[i] and a review date dueIn[i] days from now, so Hund (box 2,
        // yesterday), Katze (box 3, today) and Maus (box 1, three days ago) are expected in the
        // revision, while Pferd (due in three days) and Kuh (box 0, today) are expected to be left
        // out.
        int[] boxes = {2, 3, 1, 1, 0};
        int[] dueIn = {-1, 0, -3, 3, 0};
        for (int i = 0; i < boxes.length; i++) {
            Flashcard card = cards.get(i);
            card.currentBox = boxes[i];
            card.nextReview = DateTime.now().plusDays(dueIn[i]).toDate();
            f.flashcards.update(card);
        }
        final RevisionFlashcardActivity_ activity = Robolectric.buildActivity(RevisionFlashcardActivity_.class,
                new Intent(f.app, RevisionFlashcardActivity_.class)).setup().get();
        // The adapter only exists once the activity has loaded its cards, so the test waits for it
        // before reading anything.
        waitFor(() -> activity.getPagerAdapter() != null);
        // The comparison uses a set, so it does not depend on the order in which the due cards are
        // shown.
        assertEquals(new HashSet<String>(Arrays.asList("Hund", "Katze", "Maus")), words(activity));

        Flashcard unknown = activity.getPagerAdapter().getFlashcard(0);
        LearningTest.page(activity, 0, "buttonShow").performClick();
        LearningTest.page(activity, 0, "buttonUnknown").performClick();
        // An unknown answer moves the card from page 0 to the end of the three-page list, index 2,
        // and stores box 1.
        assertEquals(unknown.id, activity.getPagerAdapter().getFlashcard(2).id);
        assertEquals(Integer.valueOf(1), f.stored(unknown).currentBox);
        // the card that takes its place and the card put back both come with the answer hidden
        assertEquals(View.INVISIBLE, LearningTest.page(activity, 0, "textViewTranslation").getVisibility());
        assertEquals(View.INVISIBLE, LearningTest.page(activity, 2, "textViewTranslation").getVisibility());

        Flashcard known = activity.getPagerAdapter().getFlashcard(0);
        int box = known.currentBox;
        LearningTest.page(activity, 0, "buttonShow").performClick();
        LearningTest.page(activity, 0, "buttonKnown").performClick();
        // A known answer takes the card out of the session, so the count drops from 3 to 2, and
        // the stored box rises by one.
        assertEquals(2, activity.getPagerAdapter().getCount());
        assertEquals(Integer.valueOf(box + 1), f.stored(known).currentBox);

        Flashcard removed = activity.getPagerAdapter().getFlashcard(0);
        LearningTest.page(activity, 0, "buttonRemoveFromReview").performClick();
        assertEquals(1, activity.getPagerAdapter().getCount());
        // Removing from review also takes the card out of the pager and resets its stored box to
        // 0.
        assertEquals(Integer.valueOf(0), f.stored(removed).currentBox);
        // the removal came within 300 ms of the known answer; the page refreshes asked for since then
        // run on the cards they were asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the known and removed cards are gone, the only card left is the one answered
        // unknown, and its word view is expected to show that card's translation.
        assertEquals(unknown.translation, ((TextView) LearningTest.page(activity, 0, "textViewWord")).getText().toString());
    }

    @Test
    public void aRevisionCardKeepsItsCardWhenTheScreenIsRecreated() throws Exception {
        TestPackage f = new TestPackage();
        // Both cards sit in box 2 and are due now, so both appear in the revision.
        for (Flashcard card : LearningTest.cards(f, f.animals, "Hund", "Katze")) {
            card.currentBox = 2;
            card.nextReview = new Date();
            f.flashcards.update(card);
        }
        ActivityController<RevisionFlashcardActivity_> controller = Robolectric.buildActivity(RevisionFlashcardActivity_.class,
                new Intent(f.app, RevisionFlashcardActivity_.class)).setup();
        waitFor(() -> controller.get().getPagerAdapter() != null);
        // The text on page 0 is the card's translation, which is why the later lookup queries by
        // "translation".
        String shown = ((TextView) LearningTest.page(controller.get(), 0, "textViewWord")).getText().toString();

        controller.recreate();
        final RevisionFlashcardActivity_ activity = controller.get();
        waitFor(() -> activity.getPagerAdapter() != null);
        assertEquals(shown, ((TextView) LearningTest.page(activity, 0, "textViewWord")).getText().toString());
        LearningTest.page(activity, 0, "buttonShow").performClick();
        LearningTest.page(activity, 0, "buttonKnown").performClick();
        // The card shown before recreation is the one answered, so its box goes from 2 to 3.
        assertEquals(Integer.valueOf(3), f.flashcards.queryForEq("translation", shown).get(0).currentBox);
    }

    /**
     * Collects the word of each card the adapter holds into a set, so callers can compare contents
     * without caring about order.
     */
    private static HashSet<String> words(StandardFlashcardActivity activity) {
        HashSet<String> words = new HashSet<String>();
        for (Flashcard card : activity.getPagerAdapter().flashcards) {
            words.add(card.word);
        }
        return words;
    }
}
