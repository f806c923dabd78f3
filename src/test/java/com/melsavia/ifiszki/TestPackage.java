/*
 * Gives each test a fresh database holding one package, which becomes the current package, and
 * three categories. card() stores a flashcard and then raises the stored counters of its own
 * category and of the all category. stored() reloads a row by id, which is how tests read those
 * counters back. waitFor advances the main looper and waits in real time for background work until
 * a condition holds, and fails the test after its rounds run out.
 */
package com.melsavia.ifiszki;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.inject.Injector;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.dao.FlashcardDao;
import com.melsavia.ifiszki.dao.FlashcardPackageDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.entity.FlashcardPackage;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.MPlayerHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;

import roboguice.RoboGuice;

/**
 * The current package on real SQLite, with its "all" category, the user's category and one more;
 * cards added through it are counted in their category and in "all", with their box.
 */
public final class TestPackage {

    public final IFiszkiApplication app = (IFiszkiApplication) RuntimeEnvironment.getApplication();
    public final Injector injector;
    public final FlashcardDao flashcards;
    public final CategoryDao categories;
    public final FlashcardPackage flashcardPackage = new FlashcardPackage();
    public final Category all;
    public final Category user;
    public final Category animals;

    public TestPackage() throws Exception {
        app.createDatabase();
        // card screens queue their first autoplay only while nothing is marked as playing
        MPlayerHelper.isPlaying = false;
        injector = RoboGuice.getInjector(app);
        flashcards = injector.getInstance(FlashcardDao.class);
        categories = injector.getInstance(CategoryDao.class);
        flashcardPackage.packageName = "german_a1";
        injector.getInstance(FlashcardPackageDao.class).create(flashcardPackage);
        // The id is read after create, which fills in the generated id, so categories and cards
        // created next belong to this package.
        AppConstants.currentPackageId = flashcardPackage.id;
        // The three categories get the ids NO_ID, DEMO_ID and 1; the tests add further categories
        // with ids such as 2.
        all = category(AppConstants.NO_ID, "All");
        user = category(AppConstants.DEMO_ID, "My flashcards");
        animals = category(1L, "Animals");
    }

    public Category category(Long categoryId, String name) throws Exception {
        Category category = new Category();
        category.categoryId = categoryId;
        category.categoryName = name;
        // The counters start at zero because card() increments them one card at a time.
        category.flashcardCount = 0L;
        category.flashcardKnownCount = 0L;
        category.flashcardInLearningCount = 0L;
        category.lastTestScore = -1;
        category.flashcardPackage = flashcardPackage;
        categories.create(category);
        return category;
    }

    /**
     * Each call re-reads the category from the database before adding to it, so several cards in a
     * row accumulate. For example, two cards with box 0 and then one with box 5 leave the category
     * at count 3, in learning 1 and known 1, and the all category the same.
     */
    public Flashcard card(Category category, String word, String translation, int box) throws Exception {
        Flashcard card = new Flashcard();
        card.word = word;
        card.translation = translation;
        card.currentBox = box;
        card.reviewCount = 0;
        card.packageId = flashcardPackage.id;
        card.category = category;
        card.isFavourite = false;
        card.wordRecording = card.translationRecording = "";
        card.sentenceRecording = card.sentenceTranslationRecording = "";
        flashcards.create(card);
        // Reassigning the loop variable only rebinds the local. The caller's Category objects keep
        // their old counter values, so tests must read counts through stored().
        for (Category counted : new Category[] {category, all}) {
            counted = stored(counted);
            counted.flashcardCount++;
            // boxes 1 to 5 count as in learning and box 5 as known, as DBHelper recounts them
            counted.flashcardInLearningCount += box > 0 ? 1 : 0;
            counted.flashcardKnownCount += box == 5 ? 1 : 0;
            categories.update(counted);
        }
        return card;
    }

    public Category stored(Category category) throws Exception {
        return categories.queryForId(category.id);
    }

    public Flashcard stored(Flashcard card) throws Exception {
        return flashcards.queryForId(card.id);
    }

    /** Runs the main looper, its clock and the background work until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }
}
