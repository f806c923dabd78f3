/*
 * Shows a card during a listen-through review in which the host activity owns the playback state.
 * onActivityCreated hides the known, unknown, show and favourite controls. It wires the play,
 * repeat, backward and forward buttons to the ReviewListener host. The sentence rows are shown
 * only when sentence autoplay is on. The host must implement ReviewListener, because onAttach
 * casts to it; onAttach runs before onActivityCreated, so the listener is set before the click
 * handlers use it.
 */
package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.Callback;

import roboguice.inject.InjectView;

public class FlashcardReviewFragment extends AbstractFlashcardFragment {
    private static Logger log = LoggerFactory.getLogger(FlashcardReviewFragment.class);

    @InjectView(tag = "buttonKnown")
    private Button knownButton;
    @InjectView(tag = "buttonUnknown")
    private Button unknownButton;
    @InjectView(tag = "buttonShow")
    private Button showButton;

    ReviewListener reviewListener;

    @InjectView(tag = "buttonPlay")
    ImageButton playButton;

    @InjectView(tag = "buttonRepeat")
    ImageButton repeatButton;

    @InjectView(tag = "buttonBackward")
    ImageButton backwardButton;

    @InjectView(tag = "buttonForward")
    ImageButton forwardButton;

    @InjectView(tag = "sentenceLayout")
    RelativeLayout sentenceLayout;

    @InjectView(tag = "sentenceTranslationLayout")
    RelativeLayout sentenceTranslationLayout;

    @InjectView(tag = "favouriteButtonLayout")
    LinearLayout favouriteButtonLayout;

    public FlashcardReviewFragment(Flashcard flashcard, int position, boolean isReviewWithRepeat) {
        super(flashcard, position, isReviewWithRepeat);
    }

    /* Konstruktor bezparametrowy używany przy odtwarzaniu fragmentu */
    public FlashcardReviewFragment() {
        // A recreated fragment reads its card, position and repeat flag back from the arguments.
        super(null, -1, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read once each time the view is created, with a default of false. The same value decides
        // whether the sentence rows are visible and is passed as the third queuePlaylist argument,
        // so a settings change takes effect on the next view creation.
        final boolean sentenceAutoplay = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).getBoolean(AppConstants.SENTENCE_AUTOPLAY_AUDIO_KEY, false);

        playButton.setVisibility(View.VISIBLE);
        repeatButton.setVisibility(View.VISIBLE);
        // Backward starts hidden and forward starts visible; the host changes them later through
        // setBackwardVisible and setForwardVisible.
        backwardButton.setVisibility(View.GONE);
        forwardButton.setVisibility(View.VISIBLE);

        knownButton.setVisibility(View.GONE);
        unknownButton.setVisibility(View.GONE);

        showButton.setVisibility(View.INVISIBLE);

        favouriteButtonLayout.setVisibility(View.GONE);

        showAnswer(false);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told first. The button highlight, and whether the playlist is queued
                // or cleared, both follow what isPlaying reports after onNext.
                reviewListener.onNext();
                setPlaying(reviewListener.isPlaying());
                if (reviewListener.isPlaying()) {
                    queuePlaylist(true, true, sentenceAutoplay, true, true);
                } else {
                    clearPlaylist();
                }
            }
        });

        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queuePlaylist(true, true, sentenceAutoplay, true, true);
            }
        });

        backwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewListener.onBackward();
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewListener.onForward();
            }
        });

        // Syncs the highlight with the host's state, so a re-created view matches playback that is
        // already running.
        setPlaying(reviewListener.isPlaying());

        sentenceLayout.setVisibility((sentenceAutoplay ? View.VISIBLE : View.GONE));
        sentenceTranslationLayout.setVisibility((sentenceAutoplay ? View.VISIBLE : View.GONE));

        // When the player reports back through this callback, the host is always told playing is
        // false.
        playerHelper.setPlaybackListener(new Callback() {
            @Override
            public void execute() {
                reviewListener.onPlaybackStateChanged(false);
            }
        });
    }

    /**
     * May be called before the views are injected; in that case it does nothing.
     */
    public final void setPlaying(boolean playing) {
        if (playButton != null) {
            playButton.setSelected(playing);
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden button takes up no layout space.
     */
    public final void setForwardVisible(boolean visible) {
        if (visible) {
            forwardButton.setVisibility(View.VISIBLE);
        } else {
            forwardButton.setVisibility(View.GONE);
        }
    }

    public final void setBackwardVisible(boolean visible) {
        if (visible) {
            backwardButton.setVisibility(View.VISIBLE);
        } else {
            backwardButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        reviewListener = (ReviewListener) activity;
    }
}
