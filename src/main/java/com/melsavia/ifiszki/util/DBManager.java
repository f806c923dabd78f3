/*
 * Keeps flashcard progress in a box-based spaced repetition scheme (boxes 0 to 5), stored through
 * two ORMLite DAOs, and keeps counters on categories in step with every card move. Write methods
 * change a card row, then adjust flashcardCount, flashcardInLearningCount or flashcardKnownCount
 * on both the card's own category and the package-wide category found by findPackageCategory.
 * setFlashcardBox calls recordReview to schedule a card leaving box 0. Read methods turn checkbox
 * arrays into card lists, or filter the shuffled package cards by review day through
 * isSameOrBeforeDay. SQL errors are logged and swallowed, so callers see null, false, a partial
 * list or no change.
 */
package com.melsavia.ifiszki.util;

import org.joda.time.DateTime;
import org.slf4j.LoggerFactory;
import org.slf4j.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.dao.CategoryDao;
import com.melsavia.ifiszki.dao.FlashcardDao;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.melsavia.ifiszki.util.AppConstants.DEMO_ID;
import static com.melsavia.ifiszki.util.AppConstants.IS_5_BOX_REVIEWED_KEY;
import static com.melsavia.ifiszki.util.AppConstants.LEARNING_PARAM_KEY;
import static com.melsavia.ifiszki.util.AppConstants.MAX_ITEMS;
import static com.melsavia.ifiszki.util.AppConstants.NO_ID;
import static com.melsavia.ifiszki.util.AppConstants.currentPackageId;

/**
 * Every query is scoped to the package stored in currentPackageId.
 */
@Singleton
public class DBManager {
    private static Logger log = LoggerFactory.getLogger(DBManager.class);

    /**
     * Guice injects both DAOs into these fields after the constructor returns, so the constructor
     * must not use them.
     */
    @Inject
    FlashcardDao flashcardDao;
    @Inject
    CategoryDao categoryDao;
    /**
     * Source of the default SharedPreferences read for review settings, and the context for
     * toasts.
     */
    private Context context;
    /**
     * Upper bound on the target category's flashcardCount; addFlashcard refuses a card once the
     * count reaches it.
     */
    final private int maxFlashcardCount;
    /**
     * Value of the category_id column that identifies the category addFlashcard puts new cards
     * into.
     */
    final private long targetCategoryId;
    /**
     * categoryId of the package-wide category whose counters mirror those of all categories in the
     * package.
     */
    final private long packageCategoryId;
    /**
     * Shows the selection warnings raised by the list methods below.
     */
    ToastMessenger messenger = new ToastMessenger(this);

    @Inject
    public DBManager(Context context) {
        // The three final limits are fixed from AppConstants here, so changing them means changing
        // those constants.
        this.context = context;
        maxFlashcardCount = MAX_ITEMS;
        targetCategoryId = DEMO_ID;
        packageCategoryId = NO_ID;
    }

    /**
     * Writes all review columns of one card in a single UPDATE by id. The interval in days is
     * ceil(learningModifier * (2 * currentBox - 1)), counted from baseDate. With the default
     * setting of 2 the modifier is 1.5, so box 1 gives ceil(1.5) = 2 days and box 3 gives
     * ceil(7.5) = 8 days. Callers must set currentBox before calling, because the interval is read
     * from the object.
     */
    public final void recordReview(Flashcard flashcard, boolean withNextReview) {
        try {
            DateTime baseDate = DateTime.now();
            // isSameOrBeforeDay(today, nextReview) holds when the planned day is today or later.
            // An early review then counts from the planned day rather than from now, so reviewing
            // ahead never pulls the schedule forward.
            if (flashcard.nextReview != null && isSameOrBeforeDay(new Date(), flashcard.nextReview)) {
                baseDate = new DateTime(flashcard.nextReview);
            }
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean is5BoxReviewed = sharedPreferences.getBoolean(IS_5_BOX_REVIEWED_KEY, false);
            log.debug("5th box reviewed: {}", is5BoxReviewed);
            // The stored learning setting defaults to 2 when absent. Integer addition happens
            // before the float division, so a setting of 3 gives (1 + 3) / 2.0 = 2.0.
            int average = sharedPreferences.getInt(LEARNING_PARAM_KEY, 2);
            float learningModifier = (1 + average) / 2.0f;
            log.debug("Learning speed: {}", learningModifier);
            UpdateBuilder<Flashcard, Long> updateBuilder = flashcardDao.updateBuilder();
            updateBuilder.where().idEq(flashcard.id);
            // The count is raised on the in-memory object too, so a later update of that object
            // keeps it.
            updateBuilder.updateColumnValue("reviewCount", ++flashcard.reviewCount);
            if (withNextReview) {
                int newDays = (int) Math.ceil(learningModifier * (2 * flashcard.currentBox - 1));
                updateBuilder.updateColumnValue("nextReview", baseDate.plusDays(newDays).toDate());
            }
            // Decided from the in-memory object, so the caller's copy must reflect the stored
            // firstReview or the first-review date can be overwritten.
            if (flashcard.firstReview == null) {
                updateBuilder.updateColumnValue("firstReview", new Date());
            }
            // lastReview takes baseDate, not the current time, so after an early review it holds
            // the planned day. getRepeatFlashcards then skips the card until that day has passed.
            updateBuilder.updateColumnValue("lastReview", baseDate.toDate());
            // Only reviewCount is mirrored on the object. The date columns change in the database
            // alone, so a later full-object update must be preceded by a refresh.
            updateBuilder.update();
        } catch (SQLException e) {
            // reviewCount on the object has already been raised even when this update fails.
            log.warn("DBManager: {}", e);
        }
    }

    /**
     * Moves a card up one box, never past 5. A card leaving box 0 joins the learning counters on
     * its category and on the package category, and a card landing on 5 joins the known counters.
     * Known cards stay counted as in learning, so reaching box 5 never lowers the learning
     * counters.
     */
    public final void promoteFlashcard(Flashcard flashcard) {
        Category packageCategory;
        try {
            packageCategory = findPackageCategory();
            // Without the package category the method returns before any counter or box changes,
            // so both stay consistent.
            if (packageCategory == null) {
                log.error("Cannot find all flashcards category");
                return;
            }
            Category flashcardCategory;
            if (flashcard.currentBox == 0) {
                log.debug("adding flashcard {} to words in learning", flashcard.word);
                // Reloads the category row so the increment applies to the stored count rather
                // than to the copy the card was loaded with, which other moves may have made
                // stale.
                categoryDao.refresh(flashcard.category);
                flashcardCategory = flashcard.category;
                flashcardCategory.flashcardInLearningCount++;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardInLearningCount = packageCategory.flashcardInLearningCount + 1;
                categoryDao.update(packageCategory);
            }
            if (flashcard.currentBox < 5) {
                ++flashcard.currentBox;
                // Writes the whole object, so any other in-memory field of the card is saved with
                // the new box.
                flashcardDao.update(flashcard);
            }
            // Tested after the increment, so a card going from 4 to 5 is counted as known in this
            // same call.
            if (flashcard.currentBox == 5) {
                log.debug("moving flashcard {} from words in learning to known words", flashcard.word);
                categoryDao.refresh(flashcard.category);
                flashcardCategory = flashcard.category;
                flashcardCategory.flashcardKnownCount++;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardKnownCount = packageCategory.flashcardKnownCount + 1;
                categoryDao.update(packageCategory);
            }
        } catch (SQLException e) {
            log.warn("DBManager: {}", e);
        }
    }

    /**
     * Always ends with the card in box 1. From box 0 the card joins the learning counters, and
     * from box 5 it leaves the known counters (it already counts as in learning). Other boxes
     * leave the counters unchanged.
     */
    public final void resetFlashcard(Flashcard flashcard) {
        Category packageCategory;
        try {
            packageCategory = findPackageCategory();
            Category flashcardCategory;
            if (flashcard.currentBox == 0) {
                log.debug("adding flashcard {} to words in learning", flashcard.word);
                categoryDao.refresh(flashcard.category);
                flashcardCategory = flashcard.category;
                flashcardCategory.flashcardInLearningCount++;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardInLearningCount = packageCategory.flashcardInLearningCount + 1;
                categoryDao.update(packageCategory);
            }
            if (flashcard.currentBox == 5) {
                log.debug("moving flashcard {} from known words to words in learning ", flashcard.word);
                categoryDao.refresh(flashcard.category);
                flashcardCategory = flashcard.category;
                flashcardCategory.flashcardKnownCount--;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardKnownCount = packageCategory.flashcardKnownCount - 1;
                categoryDao.update(packageCategory);
            }
            // The full-object update below also writes the card's in-memory review dates back over
            // the stored ones.
            flashcard.currentBox = 1;
            flashcardDao.update(flashcard);
        } catch (SQLException e) {
            log.warn("{}", e);
        }
    }

    /**
     * Scans the categories of the current package in query order and returns the first whose
     * categoryId equals packageCategoryId, or null when none does.
     */
    private Category findPackageCategory() throws SQLException {
        List<Category> categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
        for (Category category : categories) {
            if (category.categoryId.equals(packageCategoryId)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Stores score as lastTestScore for the category at the first checked index, mapped onto the
     * package's categories in query order. The break ends the loop after that index, so with
     * {false, true, true} only category 1 is updated. The UPDATE matches by categoryName within
     * the package, so every category there with that name gets the score.
     */
    public final void updateLastTestScore(boolean[] checkedItems, int score) {
        List<Category> categories;
        for (int i = 0; i < checkedItems.length; ++i) {
            if (!checkedItems[i]) continue;
            try {
                categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
                Category category = categories.get(i);
                // The logged score is the category's old value, read before the update.
                log.debug("Info for update - category name: " + category.categoryName + "category score: " + category.lastTestScore + " current score: " + score);

                UpdateBuilder<Category, Long> updateBuilder = categoryDao.updateBuilder();
                updateBuilder.updateColumnValue("lastTestScore", score);
                updateBuilder.where().eq("flashcard_package_id", currentPackageId).and().eq("categoryName", category.categoryName);
                updateBuilder.update();

                log.debug("score updated");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            break;
        }
    }

    //put new box value on flashcard
    public final Flashcard setFlashcardBox(Flashcard flashcard, int newBox) {
        // Counters are adjusted from the old box to newBox. Entering or leaving box 5 changes the
        // known counts, leaving box 0 adds to the learning counts and records a review, and
        // entering box 0 takes the card off the learning counts.
        Category packageCategory;
        log.debug("changing flashcard {} box", flashcard.word);
        try {
            packageCategory = findPackageCategory();
            log.debug("categories updating");
            // The box 5 test and the box 0 test are independent, so a move from 0 to 5 raises both
            // the known and the learning counters. With the default setting, recordReview then
            // schedules ceil(1.5 * 9) = 14 days ahead.
            if (flashcard.currentBox != 5 && newBox == 5) {
                log.debug("adding flashcard {} to known words", flashcard.word);
                categoryDao.refresh(flashcard.category);
                flashcard.category.flashcardKnownCount++;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardKnownCount = packageCategory.flashcardKnownCount + 1;
                categoryDao.update(packageCategory);
            } else if (flashcard.currentBox == 5 && newBox != 5) {
                log.debug("removing flashcard {} from known words", flashcard.word);
                categoryDao.refresh(flashcard.category);
                flashcard.category.flashcardKnownCount--;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardKnownCount = packageCategory.flashcardKnownCount - 1;
                categoryDao.update(packageCategory);
            }
            if (flashcard.currentBox == 0 && newBox != 0) {
                log.debug("adding flashcard {} to words in learning", flashcard.word);
                categoryDao.refresh(flashcard.category);
                flashcard.category.flashcardInLearningCount++;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardInLearningCount = packageCategory.flashcardInLearningCount + 1;
                categoryDao.update(packageCategory);
                // recordReview computes the interval from the box on the card, so it gets the new one
                flashcard.currentBox = newBox;
                recordReview(flashcard, true);
                // reloads the review columns just written, so the update below keeps them
                flashcardDao.refresh(flashcard);
            } else if (flashcard.currentBox != 0 && newBox == 0) {
                log.debug("removing flashcard {} from words in learning", flashcard.word);
                categoryDao.refresh(flashcard.category);
                flashcard.category.flashcardInLearningCount--;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardInLearningCount = packageCategory.flashcardInLearningCount - 1;
                categoryDao.update(packageCategory);
            }
            log.debug("flashcard updating");
            // Repeats the assignment made in the box 0 branch so that every path writes newBox.
            flashcard.currentBox = newBox;
            flashcardDao.update(flashcard);
        } catch (SQLException e) {
            log.warn("{}", e);
        }
        // Returns the same instance that was passed in; after an SQL error it may hold a partly
        // applied change.
        return flashcard;
    }

    /**
     * Returns the whole current package to its starting state: every card goes to box 0 with no
     * review history, and every category loses its known and learning counts and gets
     * lastTestScore -1. flashcardCount is left alone because the cards still exist.
     */
    public final void resetProgress() {
        try {
            UpdateBuilder<Flashcard, Long> updateBuilder = flashcardDao.updateBuilder();
            updateBuilder.where().eq("package_id", currentPackageId);
            updateBuilder.updateColumnValue("currentBox", 0);
            updateBuilder.updateColumnValue("reviewCount", 0);
            updateBuilder.updateColumnValue("lastReview", null);
            updateBuilder.updateColumnValue("firstReview", null);
            updateBuilder.updateColumnValue("nextReview", null);
            flashcardDao.update(updateBuilder.prepare());

            // The two updates are separate statements. An error here leaves the cards reset while
            // the category counters keep their old values.
            UpdateBuilder<Category, Long> updateBuilder2 = categoryDao.updateBuilder();
            updateBuilder2.where().eq("flashcard_package_id", currentPackageId);
            updateBuilder2.updateColumnValue("flashcardKnownCount", 0);
            updateBuilder2.updateColumnValue("flashcardInLearningCount", 0);
            updateBuilder2.updateColumnValue("lastTestScore", -1);
            categoryDao.update(updateBuilder2.prepare());
        } catch (SQLException e) {
            log.warn("{}", e);
        }
    }

    /**
     * Deletes the card row first, then lowers flashcardCount on its category and on the package
     * category, and lowers flashcardKnownCount too for a box 5 card. Learning counters are not
     * changed here.
     */
    public final void removeFlashcard(Flashcard flashcard) {
        try {
            log.debug("Flashcard removing");
            DeleteBuilder<Flashcard, Long> deleteBuilder = flashcardDao.deleteBuilder();
            deleteBuilder.where().idEq(flashcard.id);
            flashcardDao.delete(deleteBuilder.prepare());
            Category packageCategory = findPackageCategory();
            log.debug("categories updating");
            // Refreshing after the delete still works because it reloads the category row, not the
            // card.
            categoryDao.refresh(flashcard.category);
            flashcard.category.flashcardCount--;
            categoryDao.update(flashcard.category);
            packageCategory.flashcardCount = packageCategory.flashcardCount - 1;
            categoryDao.update(packageCategory);
            if (flashcard.currentBox == 5) {
                log.debug("removing flashcard {} from known words", flashcard.word);
                // Applied to the refreshed object that already holds the lowered flashcardCount,
                // so this second update saves both changes.
                flashcard.category.flashcardKnownCount--;
                categoryDao.update(flashcard.category);
                packageCategory.flashcardKnownCount = packageCategory.flashcardKnownCount - 1;
                categoryDao.update(packageCategory);
            }
        } catch (SQLException e) {
            log.warn("{}", e);
        }
    }

    // Adds the flashcard to the target category and updates the counters of that category and of the package category
    public final boolean addFlashcard(Flashcard flashcard) {
        try {
            // Looks up the target category by the category_id column within the current package.
            // Without one the card is not created and false is returned.
            List<Category> specialCategories = categoryDao.queryBuilder().where()
                    .eq("flashcard_package_id", currentPackageId).and()
                    .eq("category_id", targetCategoryId).query();

            if (specialCategories.isEmpty()) {
                return false;
            }

            Category category = specialCategories.get(0);
            flashcard.category = category;
            // The card takes the package id of the category it is placed in, which the package_id
            // filters elsewhere rely on.
            flashcard.packageId = flashcard.category.flashcardPackage.id;

            // Re-reads the category by primary key so the limit is checked against the current
            // stored count.
            category = categoryDao.queryForId(category.id);
            long flashcardCount = category.flashcardCount;
            // The card is refused once the count reaches the limit, so with a limit of 100 a
            // category holding 99 accepts one more and then rejects the next.
            if (flashcardCount >= maxFlashcardCount) {
                log.debug("Flashcard {} not added", flashcard.word);
                return false;
            }

            // From here on the row exists. An SQL error after this point returns false while the
            // card stays inserted and the counters may not have moved.
            flashcardDao.create(flashcard);

            Category packageCategory = findPackageCategory();
            Category targetCategory = null;
            // Finds the target category again by its categoryId field to get a fresh object for
            // the counter update.
            for (Category cat : categoryDao.queryForEq("flashcard_package_id", currentPackageId)) {
                if (cat.categoryId.equals(targetCategoryId)) {
                    targetCategory = cat;
                    break;
                }
            }

            packageCategory.flashcardCount = packageCategory.flashcardCount + 1;
            categoryDao.update(packageCategory);
            targetCategory.flashcardCount = targetCategory.flashcardCount + 1;
            categoryDao.update(targetCategory);
        } catch (SQLException e) {
            log.warn("{}", e);
            return false;
        }
        log.debug("Flashcard {} added", flashcard.word);
        return true;
    }

    /**
     * Reads the card by id, inverts isFavourite and writes only that column, so nothing else
     * stored on the card changes. The inner catch logs failures of the update, the outer one
     * failures of the lookup.
     */
    public final void toggleFavourite(long flashcardId) {
        try {
            log.debug("Flipping flashcard favourite parameter");
            Flashcard flashcard = flashcardDao.queryForId(flashcardId);

            Boolean newFavStatus = !flashcard.isFavourite;

            try {
                final UpdateBuilder<Flashcard, Long> updateBuilder = flashcardDao.updateBuilder();
                updateBuilder.where().idEq(flashcardId);
                updateBuilder.updateColumnValue("isFavourite", newFavStatus);
                flashcardDao.update(updateBuilder.prepare());

            } catch (SQLException e) {
                log.warn("{}", e);
            }
        } catch (SQLException e) {
            log.warn("{}", e);
        }
    }

    /**
     * The test selection with warning toasts switched on.
     */
    public final List<Flashcard> getSelectedFlashcards(boolean[] checkedItems) {
        return getSelectedFlashcardsForTest(checkedItems, true);
    }

    /**
     * Index 0 of checkedItems stands for the whole package and takes all its cards whatever their
     * box; otherwise each checked index from 1 up adds the cards of the category at that position
     * in the package's category query. When index 0 is checked, the other indexes are ignored. An
     * empty array always shows a toast and returns null, even when warn is false.
     */
    public final List<Flashcard> getSelectedFlashcardsForTest(boolean[] checkedItems, boolean warn) {
        boolean categoryChosen = false;
        List<Flashcard> newList = new ArrayList<Flashcard>();
        int cardCount = 0;
        try {
            List<Category> categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
            if (checkedItems.length == 0) {
                messenger.showToast(context, StringIds.noCategorySelected);
                return null;
            }

            if (checkedItems[0]) {
                newList.addAll(flashcardDao.queryForEq("package_id", currentPackageId));
                log.info("Selected all categories from package");
            } else {
                for (int i = 1; i < checkedItems.length; i++) {
                    if (!checkedItems[i]) continue;
                    log.info("Selected category: {}", categories.get(i).categoryName);
                    newList.addAll(flashcardDao.queryBuilder().where()
                            .eq("category_id", categories.get(i).id).and()
                            .eq("package_id", currentPackageId).query());
                    categoryChosen = true;
                }
            }
            // cardCount equals the list size here, so an empty selection ends in the
            // noFlashcardsInCategory case of checkSelectedFlashcards.
            cardCount = newList.size();
            return checkSelectedFlashcards(newList, cardCount, categoryChosen, warn);

        } catch (SQLException e) {
            log.warn("AbstractFlashcardActivity: SQLException: {}", e);
            return null;
        }
    }

    /**
     * Collects new cards, those in box 0, from the selection, while cardCount counts every card in
     * the same selection. checkSelectedFlashcards uses the two numbers to tell an empty category
     * apart from one with no new cards. For example, two checked categories holding 6 and 4 cards,
     * all started, give cardCount 10 and an empty list, so the noNewFlashcards toast appears and
     * null is returned.
     */
    public final List<Flashcard> getSelectedFlashcardsForLearning(boolean[] checkedItems) {
        List<Flashcard> tmpList;
        List<Flashcard> newList = new ArrayList<Flashcard>();
        boolean categoryChosen = false;
        int cardCount = 0;
        try {
            List<Category> categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
            if (checkedItems.length == 0) {
                messenger.showToast(context, StringIds.noCategorySelected);
                return null;
            }
            QueryBuilder<Flashcard, Long> qb;
            if (checkedItems[0]) {
                newList.addAll(flashcardDao.queryBuilder().where().eq("currentBox", 0)
                        .and().eq("package_id", currentPackageId).query());
                tmpList = flashcardDao.queryBuilder().where()
                        .eq("package_id", currentPackageId).query();
                cardCount = tmpList.size();
            } else {
                for (int i = 1; i < checkedItems.length; i++) {
                    if (!checkedItems[i]) continue;
                    log.info("Selected category: {}", categories.get(i).categoryName);
                    // This query filters by category and box only; the package filter comes from
                    // the category itself, which was loaded for the current package.
                    qb = flashcardDao.queryBuilder();
                    Where<Flashcard, Long> where = qb.where();
                    where.eq("category_id", categories.get(i).id);
                    where.and();
                    where.eq("currentBox", 0);
                    newList.addAll(flashcardDao.query(qb.prepare()));
                    tmpList = flashcardDao.queryBuilder().where().eq("category_id", categories.get(i).id)
                            .and().eq("package_id", currentPackageId).query();
                    cardCount = cardCount + tmpList.size();
                    categoryChosen = true;

                }
            }
            return checkSelectedFlashcards(newList, cardCount, categoryChosen, true);

        } catch (SQLException e) {
            log.warn("AbstractFlashcardActivity: SQLException: {}", e);
            return null;
        }
    }


    /**
     * Returns cards, or null together with an optional toast. cardCount 0 means nothing was
     * selectable. A non-zero count with an empty list means nothing passed the filter: that shows
     * noNewFlashcards after a category pick, and noCategorySelected otherwise. With index 0
     * checked, categoryChosen stays false, so a package whose cards are all past box 0 ends in the
     * noCategorySelected branch.
     */
    private List<Flashcard> checkSelectedFlashcards(List<Flashcard> cards, int cardCount, boolean categoryChosen, boolean warn) {
        if (cardCount == 0) {
            if (warn)
                messenger.showToast(context, StringIds.noFlashcardsInCategory);
            return null;
        } else {
            if (cards.size() == 0) {
                if (categoryChosen) {
                    if (warn)
                        messenger.showToast(context, StringIds.noNewFlashcards);
                } else {
                    if (warn)
                        messenger.showToast(context, StringIds.noCategorySelected);
                }
                return null;
            } else {
                log.info("Chosen {} flashcards out of {} in category", cards.size(), cardCount);
                return cards;
            }
        }
    }

    // Returns the only selected category, or null when none or several are selected
    public final Category getSingleSelectedCategory(boolean[] checkedItems) {
        Category category = null;
        int lastTrue = -1;
        // Stops at the second checked index, so no category lookup happens when several are
        // selected.
        for (int i = 0; i < checkedItems.length; ++i) {
            if (!checkedItems[i]) continue;
            if (lastTrue != -1) {
                return null;
            }
            lastTrue = i;
        }
        try {
            if (lastTrue == -1) {
                return null;
            }
            List<Category> categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
            // The index maps onto the package's categories in query order, and index 0 is
            // included. An SQL error leaves category null.
            category = categories.get(lastTrue);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * checkedItems must have at least one element. includeBoxFive only selects the filter: true
     * includes box 5 cards, and false keeps boxes below 5. Index 0 returns getAllFlashcards, which covers
     * every box, is in random order, and may be null.
     */
    public final List<Flashcard> getSelectedUnknownFlashcards(boolean[] checkedItems, boolean includeBoxFive) {
        List<Flashcard> newList = new ArrayList<Flashcard>();
        try {
            if (checkedItems[0]) {
                // Replaces the list with the shuffled package list, which is null after an SQL
                // error.
                newList = getAllFlashcards();
            } else {
                List<Category> categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
                // Cards from each checked category are appended in index order. An SQL error
                // returns whatever was gathered before it.
                for (int i = 1; i < checkedItems.length; i++) {
                    if (!checkedItems[i]) continue;
                    log.info("Selected category: {}", categories.get(i).categoryName);
                    if (includeBoxFive) {
                        newList.addAll(flashcardDao.queryBuilder().where()
                                .eq("package_id", currentPackageId).and()
                                .eq("category_id", categories.get(i).id).query());
                    } else {
                        newList.addAll(flashcardDao.queryBuilder().where()
                                .eq("package_id", currentPackageId).and()
                                .eq("category_id", categories.get(i).id).and()
                                .lt("currentBox", 5).query());
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newList;
    }

    /**
     * Only started cards, meaning box above 0, are returned. The index 0 branch ignores
     * includeBoxFive and includes box 5.
     */
    public final List<Flashcard> getSelectedStartedFlashcards(boolean[] checkedItems, boolean includeBoxFive) {
        List<Flashcard> newList = new ArrayList<>();
        try {
            if (checkedItems[0]) {
                // Replaces the list with all started cards of the package, in query order and not
                // shuffled.
                newList = flashcardDao.queryBuilder().where().isNotNull("currentBox")
                        .and().gt("currentBox", 0).and()
                        .eq("package_id", currentPackageId).query();
            } else {
                List<Category> categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
                for (int i = 1; i < checkedItems.length; ++i) {
                    if (!checkedItems[i]) continue;
                    log.info("Selected category: {}", categories.get(i).categoryName);
                    if (includeBoxFive) {
                        newList.addAll(flashcardDao.queryBuilder().where()
                                .isNotNull("currentBox").and().gt("currentBox", 0).and()
                                .eq("package_id", currentPackageId).and()
                                .eq("category_id", categories.get(i).id).query());
                    } else {
                        newList.addAll(flashcardDao.queryBuilder().where().isNotNull("currentBox")
                                .and().gt("currentBox", 0).and()
                                .eq("package_id", currentPackageId).and()
                                .eq("category_id", categories.get(i).id).and().lt("currentBox", 5).query());
                    }
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return newList;
    }

    /**
     * Returns every card of the current package in random order, or null after an SQL error; the
     * due and repeat filters below iterate over this list.
     */
    public final List<Flashcard> getAllFlashcards() {
        List<Flashcard> newList = null;
        log.info("All flashcard got");
        newList = new ArrayList<>();
        try {
            newList.addAll(flashcardDao.queryForEq("package_id", currentPackageId));
            Collections.shuffle(newList);
        } catch (SQLException e) {
            log.warn("AbstractFlashcardActivity: SQLException: {}", e);
            newList = null;
        }
        return newList;
    }

    /**
     * minLen and maxLen are inclusive bounds concatenated as integers. The three patterns are
     * bound parameters. They match translations that start with prefix, that end with
     * suffix, or that start with shortPrefix and end with shortSuffix; for example shortPrefix
     * "ab" and shortSuffix "z" give "ab%z". A % or _ inside an argument acts as a LIKE wildcard.
     * No package filter is applied.
     */
    public final List<Flashcard> searchFlashcardsByTranslation(int minLen, int maxLen, String prefix, String suffix, String shortPrefix, String shortSuffix) {
        List<Flashcard> newList = null;
        log.info("All flashcard got");
        newList = new ArrayList<>();
        try {
            String query = "SELECT DISTINCT * FROM FLASHCARD WHERE "
                    + "length(translation)  BETWEEN " + minLen + " AND " + maxLen
                    + " AND ( translation LIKE ?"
                    + " OR translation LIKE ?"
                    + " OR translation LIKE ? )";
            // The three values fill the ? placeholders in order. For example, prefix "ab" becomes
            // "ab%" and suffix "ing" becomes "%ing". The DAO's raw row mapper turns each row into
            // a Flashcard.
            GenericRawResults<Flashcard> queryResult = flashcardDao.queryRaw(query, flashcardDao.getRawRowMapper(),
                    prefix + "%", "%" + suffix, shortPrefix + "%" + shortSuffix);
            newList.addAll(queryResult.getResults());
            // Releases the raw results once they are copied into the list; the list is then
            // shuffled.
            queryResult.close();
            Collections.shuffle(newList);
        } catch (SQLException e) {
            log.warn("AbstractFlashcardActivity: SQLException: {}", e);
            newList = null;
        }
        return newList;
    }

    /**
     * Favourite cards of the current package in query order, or null after an SQL error.
     */
    public final List<Flashcard> getFavouriteFlashcards() {
        List<Flashcard> newList = null;
        log.info("All flashcard got");
        newList = new ArrayList<>();
        try {
            newList.addAll(flashcardDao.queryBuilder().where()
                    .eq("isFavourite", true).and()
                    .eq("package_id", currentPackageId).query());
        } catch (SQLException e) {
            log.warn("AbstractFlashcardActivity: SQLException: {}", e);
            newList = null;
        }
        return newList;
    }

    /**
     * Returns an empty list instead of null after an SQL error, so callers can iterate it
     * directly.
     */
    public final List<Flashcard> getFlashcardsInBox(int boxIndex) {
        log.info("Selected box: {}", boxIndex);
        List<Flashcard> newList = new ArrayList<>();
        try {
            newList.addAll(flashcardDao.queryBuilder().where()
                    .eq("currentBox", boxIndex).and()
                    .eq("package_id", currentPackageId).query());
        } catch (SQLException e) {
            log.warn("{}", e);
        }
        return newList;
    }

    /**
     * Runs one query per box, so the result is grouped by box in ascending order and is not
     * shuffled.
     */
    public final List<Flashcard> getLearningFlashcards() {
        List<Flashcard> newList = new ArrayList<>();
        // get all flashcard with current box from 1 to 4
        for (int i = 1; i < 5; i++) {
            newList.addAll(getFlashcardsInBox(i));
        }
        return newList;
    }

    /**
     * True when any card of the package has been reviewed more than once and has a lastReview
     * inside today, from the start of today up to the start of tomorrow. BETWEEN includes both
     * ends, so a lastReview exactly at the next midnight also counts. False after an SQL error.
     */
    public final boolean hasRecentReview() {
        boolean duplicateReviewExist = false;
        try {
            duplicateReviewExist = !flashcardDao.queryBuilder().where().eq("package_id", currentPackageId).and()
                    .gt("reviewCount", 1).and().isNotNull("lastReview").and()
                    .between("lastReview", DateTime.now().withTimeAtStartOfDay().toDate(),
                            DateTime.now().withTimeAtStartOfDay().plusDays(1).toDate()).query().isEmpty();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return duplicateReviewExist;
    }

    /**
     * A card is due when its nextReview falls on today or an earlier day and it sits in boxes 1 to
     * 4, or in box 5 when the stored preference flag is set. Cards never scheduled and cards in
     * box 0 are skipped. For example, a box 3 card planned for yesterday is due. The order is
     * random because it comes from getAllFlashcards.
     */
    public final List<Flashcard> getDueFlashcards() {
        boolean boxFiveCountsWhenDueForOtherBoxes = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_5_BOX_REVIEWED_KEY, false);
        Date date = new Date();
        List<Flashcard> dueFlashcards = new ArrayList<Flashcard>();
        for (Flashcard card : getAllFlashcards()) {
            if (card.nextReview == null ||
                    !isSameOrBeforeDay(card.nextReview, date) ||
                    card.currentBox == 0 ||
                    (card.currentBox == 5 && !boxFiveCountsWhenDueForOtherBoxes)) {
                continue;
            }
            dueFlashcards.add(card);
        }
        return dueFlashcards;
    }

    /**
     * Applies the same due filter as getDueFlashcards, then keeps the due cards of each checked
     * category, index 1 and up, in index order. With index 0 checked, the full due list itself is
     * returned.
     */
    public final List<Flashcard> getDueFlashcardsForSelection(boolean[] checkedCategories) {
        boolean boxFiveCountsWhenDueForOtherBoxes = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_5_BOX_REVIEWED_KEY, false);
        Date date = new Date();
        List<Flashcard> dueFlashcards = new ArrayList<Flashcard>();
        for (Flashcard card : getAllFlashcards()) {
            if (card.nextReview == null ||
                    !isSameOrBeforeDay(card.nextReview, date) ||
                    card.currentBox == 0 ||
                    (card.currentBox == 5 && !boxFiveCountsWhenDueForOtherBoxes)) {
                continue;
            }
            dueFlashcards.add(card);
        }
        List<Category> categories;
        List<Flashcard> selectedDueFlashcards = new ArrayList<Flashcard>();
        // An SQL error in the category lookup returns the cards matched so far, possibly none.
        if (!checkedCategories[0]) {
            try {
                categories = categoryDao.queryForEq("flashcard_package_id", currentPackageId);
                for (int i = 1; i < checkedCategories.length; i++) {
                    if (!checkedCategories[i]) continue;
                    log.info("Selected category: {}", categories.get(i).categoryName);
                    for (Flashcard card : dueFlashcards) {
                        if ((card.category.id.equals(categories.get(i).id))
                                && (card.packageId.equals(currentPackageId))) {
                            selectedDueFlashcards.add(card);
                        }
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            selectedDueFlashcards = dueFlashcards;
        }

        return selectedDueFlashcards;
    }

    /**
     * Lists cards that can be practised ahead of schedule: last reviewed before today, next review
     * after today, and in boxes 1 to 4, or in box 5 when the flag is set. The result follows
     * nextReview in ascending order, so the soonest planned cards come first. If every card of the
     * package is in box 5, an empty list is returned at once; an SQL error returns null.
     */
    public final List<Flashcard> getRepeatFlashcards() {
        boolean boxFiveCountsWhenDueForOtherBoxes = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_5_BOX_REVIEWED_KEY, false);
        Date now = new Date();
        List<Flashcard> repeatFlashcards = new ArrayList<Flashcard>();
        try {
            if (flashcardDao.queryBuilder().where().lt("currentBox", 5).and()
                    .eq("package_id", currentPackageId).query().isEmpty()) {
                return repeatFlashcards;
            }
            repeatFlashcards.addAll(flashcardDao.queryBuilder().orderBy("nextReview", true).where()
                    .eq("package_id", currentPackageId).query());
        } catch (SQLException e) {
            log.warn("AbstractFlashcardActivity: SQLException: {}", e);
            return null;
        }

        List<Flashcard> selectedRepeatFlashcards = new ArrayList<Flashcard>();
        for (Flashcard card : repeatFlashcards) {
            // For example, a box 2 card last reviewed two days ago and planned three days ahead is
            // kept, while one reviewed today or already due is skipped.
            if (card.nextReview == null || card.lastReview == null
                    || isSameOrBeforeDay(now, card.lastReview)
                    || isSameOrBeforeDay(card.nextReview, now)
                    || card.currentBox == 0
                    || (card.currentBox == 5 && !boxFiveCountsWhenDueForOtherBoxes)) {
                continue;
            }
            selectedRepeatFlashcards.add(card);
        }
        return selectedRepeatFlashcards;
    }

    /**
     * Compares calendar days only, in the device's default time zone, and returns true when
     * first's year and day of year are not after second's. Times are ignored, so 23:00 and 01:00
     * on the same day give true. The year test runs first, so the last day of one year against the
     * first day of the next also gives true.
     */
    private static boolean isSameOrBeforeDay(Date first, Date second) {
        Calendar firstCalendar = Calendar.getInstance();
        Calendar secondCalendar = Calendar.getInstance();
        firstCalendar.setTime(first);
        secondCalendar.setTime(second);
        return firstCalendar.get(Calendar.YEAR) < secondCalendar.get(Calendar.YEAR)
                || ((firstCalendar.get(Calendar.YEAR) == secondCalendar.get(Calendar.YEAR))
                && firstCalendar.get(Calendar.DAY_OF_YEAR) <= secondCalendar.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Writes only the four text columns by id, so box, review dates and favourite status stay as
     * stored.
     */
    public final void updateFlashcardText(Flashcard flashcard) {
        try {
            final UpdateBuilder<Flashcard, Long> updateBuilder = flashcardDao.updateBuilder();
            updateBuilder.where().idEq(flashcard.id);
            updateBuilder.updateColumnValue("word", flashcard.word);
            updateBuilder.updateColumnValue("translation", flashcard.translation);
            updateBuilder.updateColumnValue("sentence", flashcard.sentence);
            updateBuilder.updateColumnValue("sentenceTranslation", flashcard.sentenceTranslation);
            flashcardDao.update(updateBuilder.prepare());
        } catch (SQLException e) {
            log.warn("{}", e);
        }
    }

    /**
     * Builds a new Flashcard from the row with the same id and leaves the argument untouched,
     * unlike flashcardDao.refresh; returns null after an SQL error.
     */
    public final Flashcard refreshFlashcard(Flashcard flashcard) {
        Flashcard queryResult = null;
        try {
            queryResult = flashcardDao.queryBuilder().where().idEq(flashcard.id).query().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return queryResult;
    }

}
