/*
 * Covers the splash screen and the main screen. startedBySplash runs the splash and waits until it
 * starts the main screen, open builds the main screen directly, and prefs reads the default shared
 * preferences that hold the "enters" and "limit" counters and the user email. Tests check
 * first-run product seeding from GermanConfig and its refresh on a later run, the menu's targets
 * and due-card count, the rating, exit and email dialogs, and a push message becoming a
 * notification whose intent opens a message dialog.
 */
package com.melsavia.ifiszki.activity.main;

import static com.melsavia.ifiszki.TestPackage.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.melsavia.ifiszki.IFiszkiApplication;
import com.melsavia.ifiszki.R;
import com.melsavia.ifiszki.TestPackage;
import com.melsavia.ifiszki.activity.flashcard.AudioCourseChoiceActivity_;
import com.melsavia.ifiszki.activity.info.InstructionActivity;
import com.melsavia.ifiszki.activity.flashcard.LearningFlashcardActivity_;
import com.melsavia.ifiszki.activity.flashcard.LearningProgressActivity_;
import com.melsavia.ifiszki.activity.flashcard.RevisionFlashcardActivity_;
import com.melsavia.ifiszki.activity.flashcard.TestChoiceFlashcardActivity_;
import com.melsavia.ifiszki.activity.preference.PrefsActivity_;
import com.melsavia.ifiszki.activity.splash.SplashActivity_;
import com.melsavia.ifiszki.dao.OwnedProductDao;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.entity.OwnedProduct;
import com.melsavia.ifiszki.german.GCMIntentService;
import com.melsavia.ifiszki.util.AppConstants;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Runs the splash screen and returns the intent it opens the main screen with. */
    private static Intent startedBySplash() throws Exception {
        final SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // A one-element array lets the lambda store the intent it sees, since a lambda cannot
        // assign a local variable.
        final Intent[] started = new Intent[1];
        // Each poll takes the next started intent off the shadow's queue, so any other intents are
        // skipped until the main screen's appears.
        waitFor(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(MainScreenActivity_.class.getName()));
        return started[0];
    }

    private static MainScreenActivity_ open(Context context) {
        return Robolectric.buildActivity(MainScreenActivity_.class, new Intent(context, MainScreenActivity_.class)).setup().get();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFirstRunSeedsTheProductsAndOpensTheMainScreenAndALaterRunRefreshesThem() throws Exception {
        IFiszkiApplication app = (IFiszkiApplication) RuntimeEnvironment.getApplication();
        Intent main = startedBySplash();
        assertEquals(MainScreenActivity_.class.getName(), main.getComponent().getClassName());
        OwnedProductDao products = RoboGuice.getInjector(app).getInstance(OwnedProductDao.class);
        List<OwnedProduct> seeded = products.queryForAll();
        // The first run seeds two owned products, and the first must match the first configured
        // product with quantity 1 and not yet downloaded.
        assertEquals(2, seeded.size());
        OwnedProduct first = seeded.get(0);
        com.melsavia.ifiszki.german.config.GermanConfig config = RoboGuice.getInjector(app).getInstance(com.melsavia.ifiszki.german.config.GermanConfig.class);
        OwnedProduct configured = config.getOwnedProducts().get(0);
        assertEquals(configured.productId, first.productId);
        assertEquals(configured.url, first.url);
        assertEquals(configured.level, first.level);
        assertEquals(Integer.valueOf(1), first.quantity);
        assertFalse(first.downloaded);
        assertTrue(prefs().getBoolean("isDbCreated", false));
        // The main screen is built from the very intent the splash started it with.
        MainScreenActivity_ screen = Robolectric.buildActivity(MainScreenActivity_.class, main).setup().get();
        assertEquals(app.getString(R.string.main_screen_title), screen.titleView.getText().toString());
        // the first launch opens the instruction pages
        assertEquals(InstructionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        first.productName = "Old name";
        // The stale name is saved so the next splash run can show that it rewrites stored products
        // from the configuration.
        products.update(first);
        startedBySplash();
        assertEquals(configured.productName, products.queryForId(first.id).productName);
        // The refresh does not duplicate products, and the second launch leaves "enters" at 2.
        assertEquals(2, products.queryForAll().size());
        assertEquals(2, prefs().getInt("enters", 0));
    }

    @Test
    public void theMenuStartsEachScreenAndCountsTheDueCardsOfTheCurrentPackage() throws Exception {
        TestPackage p = new TestPackage();
        Flashcard due = p.card(p.animals, "Hund", "dog", 2);
        // One card was due yesterday and the other is due in two days, so only one counts as due.
        due.nextReview = DateTime.now().minusDays(1).toDate();
        p.flashcards.update(due);
        Flashcard later = p.card(p.animals, "Katze", "cat", 2);
        later.nextReview = DateTime.now().plusDays(2).toDate();
        p.flashcards.update(later);
        // With an email stored, the email dialog does not open.
        prefs().edit().putString(AppConstants.USER_EMAIL_KEY, "anna@example.org").commit();

        final MainScreenActivity_ screen = open(p.app);
        // Menu row 2 holds the revision entry, and its count view is expected to read "(1)" for
        // the single overdue card.
        waitFor(() -> "(1)".equals(((TextView) screen.menuList.getAdapter().getView(2, null, screen.menuList)
                .findViewById(com.melsavia.ifiszki.ViewIds.mainMenuReviewCountView)).getText().toString()));

        // Menu row r (1 to 7) maps to screens[r - 1]; a null entry marks a row that opens no
        // screen.
        Class<?>[] screens = {LearningFlashcardActivity_.class, RevisionFlashcardActivity_.class, LearningProgressActivity_.class, null,
                TestChoiceFlashcardActivity_.class, AudioCourseChoiceActivity_.class, PrefsActivity_.class};
        for (int row = 1; row <= screens.length; row++) {
            screen.menuList.performItemClick(null, row, row);
            // For row 4, screens[3] is null, so the test expects the full_version_required alert
            // and no started activity.
            if (screens[row - 1] == null) {
                assertEquals(p.app.getString(R.string.full_version_required),
                        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
                assertEquals(null, shadowOf(screen).getNextStartedActivity());
            } else {
                assertEquals(screens[row - 1].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }

    @Test
    public void theDialogsRateTheAppConfirmTheExitAndAskForTheEmail() throws Exception {
        new TestPackage();
        // "enters" at 6 makes the main screen open the rating dialog as its active dialog.
        prefs().edit().putInt("enters", 6).putString(AppConstants.USER_EMAIL_KEY, "anna@example.org").commit();
        MainScreenActivity_ screen = open(RuntimeEnvironment.getApplication());
        Dialog rate = screen.activeDialog;
        assertEquals(screen.getString(R.string.rate_app_question), ((TextView) rate.findViewById(R.id.overlay_hint_text)).getText().toString());
        rate.findViewById(R.id.overlay_action_button).performClick();
        // After the action button, "limit" is expected to be 11; 6 is only the fallback if the key
        // is missing.
        assertEquals(11, prefs().getInt("limit", 6));
        // The back key is expected to open the exit question rather than close the screen at once.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(screen.getString(R.string.exit_question),
                ((TextView) screen.activeDialog.findViewById(R.id.overlay_hint_text)).getText().toString());
        // The secondary button of the exit dialog confirms and finishes the screen.
        screen.activeDialog.findViewById(R.id.overlay_secondary_button).performClick();
        assertTrue(screen.isFinishing());

        // Without a stored email, a new main screen opens the email dialog, recognised by its edit
        // field.
        prefs().edit().remove(AppConstants.USER_EMAIL_KEY).commit();
        final MainScreenActivity_ asking = open(RuntimeEnvironment.getApplication());
        waitFor(() -> asking.activeDialog != null && asking.activeDialog.findViewById(R.id.edit) != null);
        final Dialog email = asking.activeDialog;
        final TextView label = (TextView) email.findViewById(R.id.overlay_hint_text);
        ((EditText) email.findViewById(R.id.edit)).setText("not an address");
        email.findViewById(R.id.overlay_redeem_button).performClick();
        // Invalid text is rejected in the dialog's hint label, and nothing is stored.
        waitFor(() -> asking.getString(com.melsavia.ifiszki.StringIds.invalidEmailMessage).equals(label.getText().toString()));
        assertFalse(prefs().contains(AppConstants.USER_EMAIL_KEY));
        ((EditText) email.findViewById(R.id.edit)).setText("anna@example.org");
        email.findViewById(R.id.overlay_redeem_button).performClick();
        // A valid address is stored, the dialog closes, and the screen stays open.
        waitFor(() -> !email.isShowing());
        assertEquals("anna@example.org", prefs().getString(AppConstants.USER_EMAIL_KEY, null));
        assertFalse(asking.isFinishing());

        prefs().edit().remove(AppConstants.USER_EMAIL_KEY).commit();
        final MainScreenActivity_ skipped = open(RuntimeEnvironment.getApplication());
        waitFor(() -> skipped.activeDialog != null && skipped.activeDialog.findViewById(R.id.edit) != null);
        // Cancelling the email dialog closes the whole screen.
        skipped.activeDialog.findViewById(R.id.overlay_cancel_button).performClick();
        waitFor(skipped::isFinishing);
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensItsDialog() throws Exception {
        new TestPackage();
        prefs().edit().putString(AppConstants.USER_EMAIL_KEY, "anna@example.org").commit();
        // The extras "title" and "content" become the notification's title and the dialog's texts.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "New words").putExtra("content", "Ten new flashcards are ready");
        Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts the notification asynchronously, so the test waits for exactly one.
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New words", shadowOf(notification).getContentTitle().toString());

        // The PendingIntent's saved intent is used to build the main screen as if the notification
        // had been tapped.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        MainScreenActivity_ screen = Robolectric.buildActivity(MainScreenActivity_.class, opened).setup().get();
        assertNotNull(screen.messageDialog);
        assertEquals("New words", ((TextView) screen.messageDialog.findViewById(R.id.overlay_hint_text)).getText().toString());
        assertEquals("Ten new flashcards are ready", ((TextView) screen.messageDialog.findViewById(R.id.overlay_message_content)).getText().toString());
    }
}
