/*
 * Stores six cards across two categories, sets their boxes directly, and checks the per-box
 * counts, the learned and mastered totals and the two progress bars. With the boxes 1, 1, 3, 5, 0
 * and 4, box 1 holds 2 cards, box 2 none, and boxes 3, 4 and 5 one each.
 */
package com.melsavia.ifiszki.activity.flashcard;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.entity.Flashcard;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearningProgressTest {

    @Test
    public void progressCountsEachBoxAndTheLearnedAndMasteredCards() throws Exception {
        TestPackage f = new TestPackage();
        List<Flashcard> cards = LearningTest.cards(f, f.animals, "Hund", "Katze", "Maus", "Pferd");
        cards.addAll(LearningTest.cards(f, f.category(2L, "Food"), "Brot", "Milch"));
        // The boxes are set by update after card() counted every card at box 0, so the stored
        // category counters do not reflect these boxes.
        int[] boxes = {1, 1, 3, 5, 0, 4};
        for (int i = 0; i < boxes.length; i++) {
            Flashcard card = cards.get(i);
            card.currentBox = boxes[i];
            f.flashcards.update(card);
        }
        final LearningProgressActivity_ activity = Robolectric.buildActivity(LearningProgressActivity_.class,
                new Intent(f.app, LearningProgressActivity_.class)).setup().get();
        // The box 1 label stays empty until the screen has loaded its counts.
        waitFor(() -> activity.level1CountView.getText().length() > 0);

        assertEquals("2", activity.level1CountView.getText().toString());
        assertEquals("0", activity.level2CountView.getText().toString());
        assertEquals("1", activity.level3CountView.getText().toString());
        assertEquals("1", activity.level4CountView.getText().toString());
        assertEquals("1", activity.level5CountView.getText().toString());
        assertEquals("4 out of 6", activity.learnedCountView.getText().toString());
        assertEquals("1 out of 6", activity.masteredCountView.getText().toString());
        // 66 and 16 match 4 of 6 and 1 of 6 as whole percentages with the fraction dropped (66.7
        // and 16.7).
        assertEquals(66, activity.learnedProgressBar.getProgress());
        assertEquals(16, activity.masteredProgressBar.getProgress());
    }
}
