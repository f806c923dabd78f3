/*
 * Tests the learning screen in browse and learn mode, and provides helpers that the other screen
 * tests share. cards() creates cards through TestPackage, and page() returns a view, found by tag,
 * from the fragment at one pager position. openAndChoose builds the activity and clicks a category
 * row once the list has an adapter. The tests then press the second button for learn mode or the
 * first for browse mode.
 */
package com.melsavia.ifiszki.activity.flashcard;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {

    private LearningFlashcardActivity_ openAndChoose(TestPackage f, int categoryRow) throws Exception {
        return choose(Robolectric.buildActivity(LearningFlashcardActivity_.class,
                new Intent(f.app, LearningFlashcardActivity_.class)).setup().get(), categoryRow);
    }

    /**
     * The row click waits for the adapter, since the list is filled after the activity is set up.
     */
    private static LearningFlashcardActivity_ choose(LearningFlashcardActivity_ activity, int categoryRow) throws Exception {
        final ListView list = activity.categoryListView;
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, categoryRow, categoryRow);
        return activity;
    }

    /** Cards of the category whose translation is the word reversed. */
    static List<Flashcard> cards(TestPackage p, Category category, String... words) throws Exception {
        List<Flashcard> cards = new ArrayList<Flashcard>();
        for (String word : words) {
            // Every card starts in box 0, so card() raises only the flashcard count of the
            // category and of all. For example, Hund gets the translation dnuH.
            cards.add(p.card(category, word, new StringBuilder(word).reverse().toString(), 0));
        }
        return cards;
    }

    /**
     * Waits for the pager to have children, moves to the position, then waits until that
     * position's fragment has a view. instantiateItem is called again after the wait to get the
     * fragment and look up the tag.
     */
    static View page(StandardFlashcardActivity activity, int position, String tag) throws Exception {
        waitFor(() -> activity.getViewPager().getChildCount() > 0);
        activity.getViewPager().setCurrentItem(position);
        waitFor(() -> ((Fragment) activity.getPagerAdapter()
                .instantiateItem(activity.getViewPager(), position)).getView() != null);
        return ((Fragment) activity.getPagerAdapter()
                .instantiateItem(activity.getViewPager(), position)).getView().findViewWithTag(tag);
    }

    @Test
    public void learnModeSchedulesKnownCardsAndSummarisesBoth() throws Exception {
        TestPackage f = new TestPackage();
        cards(f, f.animals, "Hund", "Katze");
        cards(f, f.category(2L, "Food"), "Brot");
        // Row 2 is the animals category, so only its two cards reach the pager and the food card
        // does not.
        LearningFlashcardActivity_ activity = openAndChoose(f, 2);
        activity.getSecondButton().performClick();
        assertEquals(2, activity.getPagerAdapter().getCount());

        Flashcard first = activity.getPagerAdapter().getFlashcard(0);
        page(activity, 0, "buttonShow").performClick();
        page(activity, 0, "buttonKnown").performClick();
        // Answering known moves the card from box 0 to box 1 and sets a next review date.
        assertEquals(Integer.valueOf(1), f.stored(first).currentBox);
        assertNotNull(f.stored(first).nextReview);

        Flashcard second = activity.getPagerAdapter().getFlashcard(1);
        page(activity, 1, "buttonShow").performClick();
        page(activity, 1, "buttonUnknown").performClick();
        assertEquals(Integer.valueOf(1), f.stored(second).currentBox);
        // Answering unknown also moves the card to box 1, so both animal cards now count as in
        // learning and the counter reaches 2.
        assertEquals(Long.valueOf(2), f.stored(f.animals).flashcardInLearningCount);

        // The summary dialog appears after the last card is answered. It reports one known, one
        // unknown and a revision total of 2.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String summary = ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.infoDialogMessage)).getText().toString();
        assertTrue(summary, summary.contains("Known: 1") && summary.contains("Unknown: 1") && summary.contains("revision: 2"));
    }

    @Test
    public void learnModeNextAndPreviousMoveOneCardAndPreviousFollowsTheAnswer() throws Exception {
        TestPackage f = new TestPackage();
        cards(f, f.animals, "Hund", "Katze");
        LearningFlashcardActivity_ activity = openAndChoose(f, 2);
        activity.getSecondButton().performClick();

        page(activity, 1, "buttonShow").performClick();
        page(activity, 1, "buttonKnown").performClick();
        // After the second page is answered known, Previous is visible, and Previous and Next each
        // move exactly one position.
        assertEquals(View.VISIBLE, activity.previousButton.getVisibility());
        activity.previousButton.performClick();
        assertEquals(0, activity.getViewPager().getCurrentItem());
        activity.nextButton.performClick();
        assertEquals(1, activity.getViewPager().getCurrentItem());

        page(activity, 0, "buttonShow").performClick();
        page(activity, 0, "buttonUnknown").performClick();
        // While the first page is current and answered unknown, Previous is invisible.
        assertEquals(View.INVISIBLE, activity.previousButton.getVisibility());
    }

    @Test
    public void aLearningCardKeepsItsCardWhenTheScreenIsRecreated() throws Exception {
        TestPackage f = new TestPackage();
        cards(f, f.animals, "Hund", "Katze");
        ActivityController<LearningFlashcardActivity_> controller = Robolectric.buildActivity(LearningFlashcardActivity_.class,
                new Intent(f.app, LearningFlashcardActivity_.class)).setup();
        choose(controller.get(), 2).getSecondButton().performClick();
        // The text in textViewWord is the translation under the default order, so after the answer
        // the card is looked up by its translation column.
        String shown = ((TextView) page(controller.get(), 0, "textViewWord")).getText().toString();

        // The same controller recreates the activity, and the category and mode must be chosen
        // again before the page is compared.
        controller.recreate();
        final LearningFlashcardActivity_ activity = choose(controller.get(), 2);
        activity.getSecondButton().performClick();
        assertEquals(shown, ((TextView) page(activity, 0, "textViewWord")).getText().toString());
        page(activity, 0, "buttonShow").performClick();
        page(activity, 0, "buttonKnown").performClick();
        assertEquals(Integer.valueOf(1), f.flashcards.queryForEq("translation", shown).get(0).currentBox);
        // Waits until the recreated screen marks page 0 as answered.
        waitFor(() -> activity.isAnswered(0));
    }

    @Test
    public void browseModeShowsEveryCardOfTheChosenCategory() throws Exception {
        TestPackage f = new TestPackage();
        cards(f, f.animals, "Hund", "Katze", "Maus");
        cards(f, f.category(2L, "Food"), "Brot");
        LearningFlashcardActivity_ activity = openAndChoose(f, 2);
        activity.getFirstButton().performClick();

        Set<String> words = new HashSet<String>();
        // Only the chosen category's cards are listed, in any order, so the comparison uses sets.
        for (Flashcard card : activity.getPagerAdapter().flashcards) {
            words.add(card.word);
        }
        assertEquals(new HashSet<String>(java.util.Arrays.asList("Hund", "Katze", "Maus")), words);
        assertEquals(View.VISIBLE, activity.getViewPager().getVisibility());
    }
}
