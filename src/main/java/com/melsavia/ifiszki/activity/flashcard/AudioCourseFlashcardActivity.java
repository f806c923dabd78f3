/*
 * Plays a shuffled deck of flashcards as a hands-free audio course, moving the pager on a timer.
 * onCreate reads preferences and hides the standard flashcard controls. onStart loads cards from
 * DBManager only while the inherited initialized flag is false, choosing due cards or the selected
 * set by a preference, and installs the pager adapter and AudioCoursePageChangeListener. After
 * that the ReviewListener callbacks drive navigation: onPlaybackStateChanged schedules a one-page
 * advance, onNext toggles autoplay, and onForward and onBackward step one page within bounds. The
 * autoplayEnabled, playing and autoplayDelaySeconds fields are shared between these callbacks and
 * the runnables they post.
 */
package com.melsavia.ifiszki.activity.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.adapter.pager.SimplePagerAdapter;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.flashcard.ReviewListener;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;

import java.util.Collections;
import java.util.List;

public class AudioCourseFlashcardActivity extends StandardFlashcardActivity implements ReviewListener {

    @Inject
    DBManager dbManager;

    TextView pageCounter;

    TextView categoryLabel;

    Button leftButton;

    Button rightButton;

    RelativeLayout rootLayout;

    RelativeLayout hintLayout;

    RelativeLayout bottomLayout;

    ImageView iconView;

    /**
     * Assigned in onCreate and read again in onStart, so onStart relies on onCreate having run
     * first.
     */
    SharedPreferences preferences;
    /**
     * Seconds between automatic page advances, default 3. It is read in onStart only when cards
     * exist, so it stays 0 if the deck is empty.
     */
    private int autoplayDelaySeconds;

    /**
     * Starts true. onNext flips it and a stored interval of 0 clears it; it gates every timed
     * advance in onPlaybackStateChanged.
     */
    boolean autoplayEnabled = true;

    /**
     * While true, posted advances do nothing, and onStop clears the player playlist.
     */
    boolean playing;

    static Logger LOG = LoggerFactory.getLogger(AudioCourseFlashcardActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view fields used below are bound by AudioCourseFlashcardActivity_ when
        // setContentView runs, so they must be set by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        // Keeps the display on so the course can run without touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hidden until onStart has a non-empty deck to count.
        pageCounter.setVisibility(View.INVISIBLE);
        categoryLabel.setText(getString(StringIds.audioCourseLabel));
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // An unset order preference means false here.
        setAnswerShown(preferences.getBoolean(AppConstants.AUDIO_COURSE_ORDER_KEY, false));

        leftButton.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(DrawableIds.audioCourseBackground);

        hintLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        // Both flags are sampled before super.onStart, so the branch below sees their values at
        // entry.
        boolean wasStarted = this.initialized;
        boolean wasPlaying = this.playing;
        super.onStart();
        // the first start loads the cards, later starts only resume autoplay
        if (!wasStarted) {

            // Returning false leaves every touch unconsumed, so the pager keeps its normal swipe
            // handling; this listener replaces any earlier one.
            pager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });

            Bundle extras = getIntent().getExtras();

            // The revision preference selects due cards only; otherwise the selected categories
            // are loaded for a test. Both paths use the boolean array passed in the launching
            // intent.
            boolean revisionMode = preferences.getBoolean(AppConstants.REVISION_ORDER_AUDIO_KEY, false);
            List<Flashcard> cards;
            if(revisionMode) {
                cards = dbManager.getDueFlashcardsForSelection(
                        extras.getBooleanArray("categoriesForAudioCourse"));
            } else {
                cards = dbManager.getSelectedFlashcardsForTest(
                        extras.getBooleanArray("categoriesForAudioCourse"), false);
            }

            // A null or empty list skips the pager and shows the matching info dialog instead.
            if(cards != null && !cards.isEmpty()) {
                autoplayDelaySeconds = preferences.getInt(AppConstants.INTERVAL_TIME_AUDIO_KEY, 3);
                // With a stored interval of 0, autoplay stays off until onNext switches it
                // on; the delay is then 0 ms.
                if(autoplayDelaySeconds == 0) {
                    autoplayEnabled = false;
                }
                int flashcardCtr = cards.size();
                // Shuffled before the adapter is built, so the page order is random each time the
                // deck loads.
                Collections.shuffle(cards);

                setPagerAdapter(new SimplePagerAdapter(getSupportFragmentManager(), flashcardCtr, cards, isAnswerShown()));

                pager.setAdapter(getPagerAdapter());

                pager.setVisibility(View.VISIBLE);
                pageCounter.setVisibility(View.VISIBLE);
                // With 12 cards the counter format receives "1" and "12".
                pageCounter.setText(
                        String.format(
                                getString(StringIds.pageCounterFormat),"1", "" + flashcardCtr));
                pager.setCurrentItem(0);
                // Attached after setCurrentItem(0), so selecting page 0 happens before this
                // listener exists.
                pager.setOnPageChangeListener(new AudioCoursePageChangeListener(this));
            } else {
                if(revisionMode) {
                    showInfoDialog(getResources().getString(StringIds.noFlashcardsTitle),
                            getResources().getString(StringIds.noDueFlashcardsMessage), true);
                } else {
                    showInfoDialog(getResources().getString(StringIds.noFlashcardsTitle),
                            getResources().getString(StringIds.noFlashcardsMessage), true);
                }

            }
        } else if(wasPlaying) {
            // When playing was true at entry to a later start, an advance is scheduled with the
            // 500 ms delay. It still fires only if playing has become false by then.
            onPlaybackStateChanged(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only an active playback has a playlist to drop.
        if(playing) {
            playerHelper.clearPlaylist();
        }
    }

    @Override
    public final void onNext() {
        // Each call flips autoplay, so two calls restore the previous state.
        autoplayEnabled = !autoplayEnabled;
        LOG.debug("SWITCHING AUTOPLAY: {}", autoplayEnabled);
    }


    @Override
    public final void onPlaybackStateChanged(boolean immediately) {

        // The runnable checks the state when it fires, not when it is posted. Example: with a 3 s
        // interval, 10 pages and page 4 showing, the pager moves to page 5 after 3000 ms. On page
        // 9, the last one, nothing happens.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (!playing && autoplayEnabled
                                && getViewPager()
                                .getCurrentItem() < getViewPager()
                                .getAdapter().getCount() - 1) {
                            getViewPager()
                                    .setCurrentItem(getViewPager().getCurrentItem() + 1);
                        }
                    }
                },
                immediately ? 500
                        : (autoplayDelaySeconds * 1000));

    }


    @Override
    public final void onForward() {
        // getCount() - 1 is the highest index, so forward stops at the last page.
        if(pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    @Override
    public final void onBackward() {
        // Index 0 is the first page, so backward does nothing there.
        if(pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    public final boolean isPlaying() {
        // Reports the autoplay flag, not the playing field.
        return autoplayEnabled;
    }
}
