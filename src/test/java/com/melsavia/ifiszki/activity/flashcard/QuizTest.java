/*
 * Tests the quiz screen. pack() stores six animal cards and four food cards. start() clicks a
 * category row on the choice screen, presses its first button and builds the quiz from the intent
 * that screen starts. The choice activity and the quiz controller stay in fields, so a test can
 * return a result to the choice screen or recreate the quiz. The right answer is found by
 * reversing the question, because LearningTest.cards makes each translation the reversed word.
 */
package com.melsavia.ifiszki.activity.flashcard;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {


    /**
     * Both fields are set by start(), which each test calls once before using them.
     */
    private TestChoiceFlashcardActivity_ choice;
    private ActivityController<TestFlashcardActivity_> controller;

    private static TestPackage pack() throws Exception {
        TestPackage p = new TestPackage();
        LearningTest.cards(p, p.animals, "Hund", "Katze", "Maus", "Pferd", "Kuh", "Schaf");
        LearningTest.cards(p, p.category(2L, "Food"), "Brot", "Milch", "Apfel", "Zucker");
        return p;
    }

    private TestFlashcardActivity_ start(TestPackage f, int categoryRow) throws Exception {
        choice = Robolectric.buildActivity(TestChoiceFlashcardActivity_.class,
                new Intent(f.app, TestChoiceFlashcardActivity_.class)).setup().get();
        final ListView list = choice.categoryListView;
        waitFor(() -> list.getAdapter() != null);
        list.performItemClick(null, categoryRow, categoryRow);
        choice.getFirstButton().performClick();
        Intent started = shadowOf(choice).getNextStartedActivity();
        controller = Robolectric.buildActivity(TestFlashcardActivity_.class, started).setup();
        return controller.get();
    }

    @Test
    public void aTestCountsAnswersAndStoresTheScoreThatTheChoiceScreenShows() throws Exception {
        TestPackage f = pack();
        final TestFlashcardActivity_ test = start(f, 2);
        waitFor(() -> test.getPagerAdapter() != null);
        // Row 2 is the animals category, so the quiz holds one question for each of its six cards.
        assertEquals(6, test.getPagerAdapter().getCount());

        for (int position = 0; position < 6; position++) {
            String question = ((TextView) LearningTest.page(test, position, "textViewQuestionWord")).getText().toString();
            String answer = new StringBuilder(question).reverse().toString();
            // The loop finds the button whose text equals the reversed question.
            int correct = 5;
            for (int b = 1; b <= 4; b++) {
                if (((Button) LearningTest.page(test, position, "buttonAnswer" + b)).getText().toString().equals(answer)) {
                    correct = b;
                }
            }
            // On the second question the choice moves one button along (for example, right answer
            // 2 gives button 3), so exactly one of six answers is wrong, and 5 of 6 shows as 83%.
            int chosen = position == 1 ? correct % 5 + 1 : correct;
            LearningTest.page(test, position, "buttonAnswer" + chosen).performClick();
        }
        waitFor(() -> test.findViewById(ResourceIds.scoreLabel) != null);
        assertEquals("83%", ((TextView) test.findViewById(ResourceIds.scoreLabel)).getText().toString());
        assertEquals(83, f.stored(f.animals).lastTestScore);

        // The choice screen started the quiz for a result. Delivering RESULT_CANCELED with no data
        // lets it react, after which a freshly built row 2 shows the stored score after the score
        // label.
        shadowOf(choice).receiveResult(shadowOf(choice).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        View row = choice.categoryListView.getAdapter().getView(2, null, choice.categoryListView);
        assertEquals(f.app.getString(StringIds.scoreLabel) + ": 83%",
                ((TextView) row.findViewById(com.melsavia.ifiszki.ViewIds.categoryScore)).getText().toString());
    }

    @Test
    public void aQuestionPageKeepsItsQuestionWhenTheScreenIsRecreatedAndLaterPagesFollow() throws Exception {
        TestPackage f = pack();
        final TestFlashcardActivity_ test = start(f, 2);
        waitFor(() -> test.getPagerAdapter() != null);
        // The question on page 2 is read before the screen is recreated, so the text can be
        // compared afterwards.
        String question = ((TextView) LearningTest.page(test, 2, "textViewQuestionWord")).getText().toString();

        controller.recreate();
        final TestFlashcardActivity_ recreated = controller.get();
        waitFor(() -> recreated.getPagerAdapter() != null);
        View page = ((Fragment) recreated.getPagerAdapter().instantiateItem(recreated.getViewPager(), 2)).getView();
        assertEquals(question, ((TextView) page.findViewWithTag("textViewQuestionWord")).getText().toString());
        // The counter is one-based, so position 2 shows as 3/ followed by the total.
        assertTrue(((TextView) page.findViewById(ResourceIds.counterText)).getText().toString().startsWith("3/"));
        // A page beyond the restored one can still be built after recreation.
        assertNotNull(LearningTest.page(recreated, 4, "textViewQuestionWord"));
    }

    // four cards leave a question short of four wrong answers when the search finds no look-alikes
    @Test
    public void tooFewCardsEndInTheNotEnoughMessage() throws Exception {
        TestPackage f = pack();
        // Row 3 is the food category with its four cards.
        final TestFlashcardActivity_ test = start(f, 3);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(f.app.getString(StringIds.notEnoughFlashcardsTitle),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.infoDialogTitle)).getText().toString());
        // No pager adapter is created when the quiz ends in the message.
        assertEquals(null, test.getPagerAdapter());
    }
}
