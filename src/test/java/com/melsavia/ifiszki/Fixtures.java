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

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import roboguice.RoboGuice;

/**
 * A downloaded package as the import leaves it: the "all" category, the user category and the
 * named categories with their cards, made the current package.
 */
public class Fixtures {

    public final IFiszkiApplication app;
    public final FlashcardDao flashcardDao;
    public final CategoryDao categoryDao;
    public final FlashcardPackage flashcardPackage = new FlashcardPackage();
    public final List<Category> categories = new ArrayList<Category>();
    public final List<Flashcard> cards = new ArrayList<Flashcard>();

    /** Each name is followed by the words of its cards; the translation is the word reversed. */
    public Fixtures(String[]... categoryWords) throws Exception {
        app = (IFiszkiApplication) RuntimeEnvironment.getApplication();
        app.c();
        Injector injector = RoboGuice.getInjector(app);
        flashcardDao = injector.getInstance(FlashcardDao.class);
        categoryDao = injector.getInstance(CategoryDao.class);
        flashcardPackage.packageName = app.getString(R.string.firstProductId);
        injector.getInstance(FlashcardPackageDao.class).create(flashcardPackage);
        AppConstants.lastFetchTime = flashcardPackage.id;
        Category all = category(AppConstants.NO_ID, "All");
        long count = 0;
        for (int i = 0; i < categoryWords.length; i++) {
            Category category = category((long) i + 1, categoryWords[i][0]);
            for (int w = 1; w < categoryWords[i].length; w++) {
                Flashcard card = new Flashcard();
                card.word = categoryWords[i][w];
                card.translation = new StringBuilder(card.word).reverse().toString();
                card.currentBox = 0;
                card.reviewCount = 0;
                card.packageId = flashcardPackage.id;
                card.category = category;
                card.isFavourite = false;
                card.wordRecording = card.translationRecording = "";
                card.sentenceRecording = card.sentenceTranslationRecording = "";
                flashcardDao.create(card);
                cards.add(card);
            }
            category.flashcardCount = (long) categoryWords[i].length - 1;
            categoryDao.update(category);
            count += category.flashcardCount;
        }
        all.flashcardCount = count;
        categoryDao.update(all);
        category(AppConstants.DEMO_ID, app.getString(StringIds.userFlashcardsCategoryName));
    }

    private Category category(Long categoryId, String name) throws Exception {
        Category category = new Category();
        category.categoryId = categoryId;
        category.categoryName = name;
        category.flashcardCount = 0L;
        category.flashcardKnownCount = 0L;
        category.flashcardInLearningCount = 0L;
        category.flashcardPackage = flashcardPackage;
        categoryDao.create(category);
        categories.add(category);
        return category;
    }

    public Flashcard stored(Flashcard card) throws Exception {
        return flashcardDao.queryForId(card.id);
    }

    public Category stored(Category category) throws Exception {
        return categoryDao.queryForId(category.id);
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
