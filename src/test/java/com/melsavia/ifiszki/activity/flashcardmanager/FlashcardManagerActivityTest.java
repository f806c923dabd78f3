/*
 * Exercises the flashcard manager screen. setUp builds a TestPackage with two animal cards and one
 * card in the user's own category, and each test opens the activity the way the main menu does.
 * Helpers read the list as "left - right" strings, build a fresh row to reach its favourite
 * checkbox, fill the detail form by view tag, save it and read the app's custom toast. Pending
 * main-looper work is drained with idle() after clicks that post updates, so assertions see the
 * finished screen. Tests cover tabs, filtering, sort order, add, edit and delete with category
 * counts, recreation, and favourites.
 */
package com.melsavia.ifiszki.activity.flashcardmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.ViewIds;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlashcardManagerActivityTest {

    private TestPackage data;
    /**
     * Kept so the favourite test can reload this exact card by id after toggling it in the list.
     */
    private Flashcard dog;

    @Before
    public void setUp() throws Exception {
        data = new TestPackage();
        dog = data.card(data.animals, "der Hund", "pies", 0);
        data.card(data.animals, "die Katze", "kot", 0);
        data.card(data.user, "das Haus", "dom", 0);
    }

    // as the main menu starts it
    private FlashcardManagerActivity open() {
        return Robolectric.buildActivity(FlashcardManagerActivity_.class,
                new Intent(data.app, FlashcardManagerActivity_.class)).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so UI changes posted by a click have taken
        // effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads each adapter item as a String in adapter order, for example "der Hund - pies".
     */
    private static List<String> rows(FlashcardManagerActivity manager) {
        ListAdapter adapter = manager.listView.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static CheckBox favourite(FlashcardManagerActivity manager, int row) {
        // Passing null as the convert view makes the adapter bind a new row, so the checkbox shows
        // the state the adapter holds now rather than a reused view's state.
        View view = manager.listView.getAdapter().getView(row, null, manager.listView);
        return (CheckBox) view.findViewById(ViewIds.favouriteCheckBox);
    }

    private static void type(FlashcardManagerActivity manager, String tag, String text) {
        ((TextView) manager.detailContainer.findViewWithTag(tag)).setText(text);
    }

    private static void save(FlashcardManagerActivity manager) {
        // The form's button is found by tag, and the looper is drained because the save result is
        // posted.
        manager.detailContainer.findViewWithTag("buttonAddFlashcard").performClick();
        idle();
    }

    private static String toast() {
        // The app's toasts carry their own view, so the text is read from its
        // ResourceIds.toastText view rather than from the toast's plain message.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(ResourceIds.toastText)).getText().toString();
    }

    @Test
    public void theOwnTabListsTheUserCategoryAndTheFilterKeepsMatchingRows() throws Exception {
        FlashcardManagerActivity manager = open();
        // The all tab lists all three cards sorted by word.
        assertEquals(Arrays.asList("das Haus - dom", "der Hund - pies", "die Katze - kot"), rows(manager));

        manager.userButton.performClick();
        assertEquals(Arrays.asList("das Haus - dom"), rows(manager));
        // After a tab is pressed, the test expects that tab's button at index 2 of the filter
        // container.
        assertEquals(manager.userButton, manager.filterContainer.getChildAt(2));

        manager.allButton.performClick();
        // "PI" matches "pies" although the case differs, so the filter is expected to ignore case
        // and to look at the translation as well as the word.
        manager.filterText.setText("PI");
        assertEquals(Arrays.asList("der Hund - pies"), rows(manager));

        manager.onBackPressed();
        assertTrue(manager.isFinishing());

        // the Settings toggle that orders the manager by translation
        PreferenceManager.getDefaultSharedPreferences(data.app).edit()
                .putBoolean(AppConstants.MANAGER_COURSE_ORDER_KEY, true).commit();
        // With the preference set, each row is "translation - word" and rows are ordered by
        // translation.
        assertEquals(Arrays.asList("dom - das Haus", "kot - die Katze", "pies - der Hund"), rows(open()));
    }

    @Test
    public void ownCardsAreAddedEditedAndDeleted() throws Exception {
        FlashcardManagerActivity manager = open();
        manager.addButton.performClick();
        idle();
        type(manager, "editTextAddTranslation", "drzewo");
        // Saving with only a translation shows the resString87 toast and stores nothing, so the
        // count stays at the three seeded cards.
        save(manager);
        assertEquals(data.app.getString(StringIds.resString87), toast());
        assertEquals(3, data.flashcards.queryForAll().size());

        type(manager, "editTextAddWord", "der Baum");
        // With both fields filled, the save succeeds with the resString237 toast and the card goes
        // into the user category.
        save(manager);
        assertEquals(data.app.getString(StringIds.resString237), toast());
        Flashcard tree = data.flashcards.queryForEq("word", "der Baum").get(0);
        assertEquals(data.user.id, tree.category.id);
        // Both the user category and the all category counts go up by one: user from 1 to 2, all
        // from 3 to 4.
        assertEquals(Long.valueOf(2), data.stored(data.user).flashcardCount);
        assertEquals(Long.valueOf(4), data.stored(data.all).flashcardCount);
        assertEquals(Arrays.asList("das Haus - dom", "der Baum - drzewo"), rows(manager));

        // Row 1 of the own tab is the new card, which sorts after "das Haus".
        manager.listView.performItemClick(null, 1, 1);
        idle();
        assertEquals("der Baum", ((TextView) manager.detailContainer.findViewWithTag("textViewValueWord")).getText().toString());
        manager.editButton.performClick();
        idle();
        assertEquals("der Baum", ((TextView) manager.detailContainer.findViewWithTag("editTextAddWord")).getText().toString());
        type(manager, "editTextAddWord", "der Apfelbaum");
        save(manager);
        // Editing keeps the same id and changes only the word.
        assertEquals("der Apfelbaum", data.flashcards.queryForId(tree.id).word);
        assertEquals(Arrays.asList("das Haus - dom", "der Apfelbaum - drzewo"), rows(manager));

        manager.listView.performItemClick(null, 1, 1);
        // Deleting the selected card brings the counts back to 1 and 3 and removes its row.
        manager.deleteButton.performClick();
        assertNull(data.flashcards.queryForId(tree.id));
        assertEquals(Long.valueOf(1), data.stored(data.user).flashcardCount);
        assertEquals(Long.valueOf(3), data.stored(data.all).flashcardCount);
        assertEquals(Arrays.asList("das Haus - dom"), rows(manager));
    }

    @Test
    public void aRowsDetailKeepsItsCardWhenTheScreenIsRecreated() throws Exception {
        ActivityController<FlashcardManagerActivity_> controller = Robolectric.buildActivity(FlashcardManagerActivity_.class,
                new Intent(data.app, FlashcardManagerActivity_.class)).setup();
        // In the all tab, row 1 is "der Hund", so the detail for that card is expected after the
        // screen is recreated.
        controller.get().listView.performItemClick(null, 1, 1);
        idle();
        controller.recreate();
        assertEquals("der Hund", ((TextView) controller.get().detailContainer.findViewWithTag("textViewValueWord")).getText().toString());
    }

    @Test
    public void theFavouriteToggleAndTheFavouritesTabAgree() throws Exception {
        FlashcardManagerActivity manager = open();
        // Row 1 is "der Hund"; ticking its box writes isFavourite to the stored card at once.
        favourite(manager, 1).performClick();
        assertTrue(data.flashcards.queryForId(dog.id).isFavourite);
        // a row bound again, after the filter, keeps its new state
        manager.filterText.setText("pi");
        assertTrue(favourite(manager, 0).isChecked());

        manager.filterText.setText("");
        manager.favouritesButton.performClick();
        assertEquals(Arrays.asList("der Hund - pies"), rows(manager));
        CheckBox box = favourite(manager, 0);
        assertTrue(box.isChecked());
        box.performClick();
        assertFalse(data.flashcards.queryForId(dog.id).isFavourite);
        // Unticking a card on the favourites tab clears the stored flag and takes its row off the
        // list straight away.
        assertEquals(0, manager.listView.getAdapter().getCount());
    }
}
