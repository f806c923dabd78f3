/*
 * Tests DBManager against the database a fresh TestPackage builds for each test. They cover
 * scheduling of the next review from the box and the learning speed, the known and in-learning
 * counters kept on the animals category and the all category as boxes change, review counting, and
 * adding the user's own cards up to a limit. The manager comes from the package's injector, and
 * the fields are aliases for its DAOs, its seeded categories and its package.
 */
package com.melsavia.ifiszki.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.melsavia.ifiszki.IFiszkiApplication;
import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.dao.FlashcardDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.entity.FlashcardPackage;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    private TestPackage data;
    private IFiszkiApplication app;
    private DBManager manager;
    private FlashcardDao flashcardDao;
    private CategoryDao categoryDao;
    private FlashcardPackage flashcardPackage;
    private Category all;
    private Category user;
    private Category animals;

    @Before
    public void setUp() throws Exception {
        data = new TestPackage();
        app = data.app;
        manager = data.injector.getInstance(DBManager.class);
        flashcardDao = data.flashcards;
        categoryDao = data.categories;
        flashcardPackage = data.flashcardPackage;
        all = data.all;
        user = data.user;
        animals = data.animals;
    }

    /**
     * Each call stores one more card in animals with the same words and the given box. Because of
     * this, a test can hold several cards whose only difference is their box.
     */
    private Flashcard card(int box) throws Exception {
        return data.card(animals, "der Hund", "pies", box);
    }

    /**
     * Re-reads the category from the database, so the assertions see the counters the manager
     * wrote rather than a stale in-memory object.
     */
    private Category stored(Category category) throws Exception {
        return data.stored(category);
    }

    @Test
    public void recordReviewSchedulesFromTheBoxAndTheLearningSpeed() throws Exception {
        Flashcard card = card(2);
        // Dates are compared at the start of the day because nextReview and lastReview carry a
        // time.
        DateTime today = DateTime.now().withTimeAtStartOfDay();

        manager.recordReview(card, true);
        Flashcard reviewed = flashcardDao.queryForId(card.id);
        // default speed 2: ceil(1.5 * (2 * 2 - 1)) = 5 days from now
        assertEquals(today.plusDays(5), new DateTime(reviewed.nextReview).withTimeAtStartOfDay());
        assertEquals(today, new DateTime(reviewed.lastReview).withTimeAtStartOfDay());
        assertEquals(Integer.valueOf(1), reviewed.reviewCount);
        // The first review also sets firstReview.
        assertTrue(reviewed.firstReview != null);

        // an early review counts from the scheduled day; speed 0 gives ceil(0.5 * 3) = 2 days
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(AppConstants.LEARNING_PARAM_KEY, 0).commit();
        // The stored copy is reviewed again at once, so its nextReview still lies five days ahead.
        manager.recordReview(reviewed, true);
        Flashcard again = flashcardDao.queryForId(card.id);
        // The exact match shows the two days are added to the scheduled day, not to now. That
        // gives 5 + 2 = 7 days from today.
        assertEquals(new DateTime(reviewed.nextReview).plusDays(2).toDate(), again.nextReview);
        // An early review records the scheduled day as the last review, not the moment it
        // happened.
        assertEquals(reviewed.nextReview, again.lastReview);
        assertEquals(Integer.valueOf(2), again.reviewCount);
    }

    @Test
    public void boxChangesKeepTheCategoryAndPackageCountersRight() throws Exception {
        Flashcard fresh = card(0);
        // Moving a card from box 0 to 1 adds one to the in-learning count of both its category and
        // the all category.
        manager.promoteFlashcard(fresh);
        assertEquals(Integer.valueOf(1), flashcardDao.queryForId(fresh.id).currentBox);
        assertEquals(Long.valueOf(1), stored(animals).flashcardInLearningCount);
        assertEquals(Long.valueOf(1), stored(all).flashcardInLearningCount);

        Flashcard nearlyKnown = card(4);
        // Moving a card from box 4 to 5 adds one to the known counts.
        manager.promoteFlashcard(nearlyKnown);
        assertEquals(Integer.valueOf(5), flashcardDao.queryForId(nearlyKnown.id).currentBox);
        assertEquals(Long.valueOf(1), stored(animals).flashcardKnownCount);
        assertEquals(Long.valueOf(1), stored(all).flashcardKnownCount);

        // A reset sends the card from box 5 to box 1, not 0, and takes one off the known counts.
        manager.resetFlashcard(nearlyKnown);
        assertEquals(Integer.valueOf(1), flashcardDao.queryForId(nearlyKnown.id).currentBox);
        assertEquals(Long.valueOf(0), stored(animals).flashcardKnownCount);
        assertEquals(Long.valueOf(0), stored(all).flashcardKnownCount);
        // box 5 already counted as in learning
        assertEquals(Long.valueOf(2), stored(animals).flashcardInLearningCount);
        assertEquals(Long.valueOf(2), stored(all).flashcardInLearningCount);

        // Later checks are relative to this value: 2, from the fresh card and nearlyKnown.
        long inLearning = stored(animals).flashcardInLearningCount;
        Flashcard chosen = card(0);
        // Setting a box directly counts as a review and schedules from the new box. The
        // in-learning count rises to 3 because the card leaves box 0.
        manager.setFlashcardBox(chosen, 3);
        Flashcard inBoxThree = flashcardDao.queryForId(chosen.id);
        assertEquals(Integer.valueOf(3), inBoxThree.currentBox);
        assertEquals(Integer.valueOf(1), inBoxThree.reviewCount);
        // scheduled from box 3: ceil(1.5 * 5) = 8 days from now
        assertEquals(DateTime.now().withTimeAtStartOfDay().plusDays(8), new DateTime(inBoxThree.nextReview).withTimeAtStartOfDay());
        assertEquals(inLearning + 1, (long) stored(animals).flashcardInLearningCount);
        manager.setFlashcardBox(inBoxThree, 5);
        assertEquals(Long.valueOf(1), stored(all).flashcardKnownCount);
        // Moving a card from box 5 down to box 2 takes it off the known counts of both categories.
        manager.setFlashcardBox(flashcardDao.queryForId(chosen.id), 2);
        assertEquals(Long.valueOf(0), stored(all).flashcardKnownCount);
        assertEquals(Long.valueOf(0), stored(animals).flashcardKnownCount);

        // Revision's "remove from review" takes a known card off both counters
        manager.setFlashcardBox(nearlyKnown, 5);
        // nearlyKnown is moved from 5 to 0, which takes one off known and one off in learning. The
        // in-learning count goes from 3 back to 2, the value captured earlier.
        manager.setFlashcardBox(nearlyKnown, 0);
        assertEquals(Long.valueOf(0), stored(all).flashcardKnownCount);
        assertEquals(inLearning, (long) stored(animals).flashcardInLearningCount);
        assertEquals(inLearning, (long) stored(all).flashcardInLearningCount);
    }

    @Test
    public void unknownThenKnownInOneSessionCountsTwoReviews() throws Exception {
        // The same in-memory card passes through all four calls. Only the two recordReview calls
        // add to the count; the reset and the promotion add nothing.
        Flashcard card = card(2);
        manager.resetFlashcard(card);
        manager.recordReview(card, false);
        manager.promoteFlashcard(card);
        manager.recordReview(card, true);
        assertEquals(Integer.valueOf(2), flashcardDao.queryForId(card.id).reviewCount);
    }

    @Test
    public void addFlashcardGoesToTheUserCategoryUpToTheLimit() throws Exception {
        Flashcard own = new Flashcard();
        own.word = "die Katze";
        own.translation = "kot";
        // A card with no category goes to the user category and the test package. Both the user
        // and the all counts go up by one.
        assertTrue(manager.addFlashcard(own));
        Flashcard added = flashcardDao.queryForId(own.id);
        assertEquals(user.id, added.category.id);
        assertEquals(flashcardPackage.id, added.packageId);
        assertEquals(Long.valueOf(1), stored(user).flashcardCount);
        assertEquals(Long.valueOf(1), stored(all).flashcardCount);

        Category full = stored(user);
        // The user category's stored count is raised to the limit, so the next add is refused and
        // no row is written.
        full.flashcardCount = (long) AppConstants.MAX_ITEMS;
        categoryDao.update(full);
        Flashcard tooMany = new Flashcard();
        tooMany.word = "das Pferd";
        tooMany.translation = "koń";
        assertFalse(manager.addFlashcard(tooMany));
        assertEquals(1, flashcardDao.queryForAll().size());

        // With the user category deleted, the add is refused as well.
        categoryDao.delete(full);
        assertFalse(manager.addFlashcard(tooMany));
        assertEquals(1, flashcardDao.queryForAll().size());
    }
}
