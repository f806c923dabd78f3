/*
 * Displays one flashcard. The fragment's arguments carry the serialized card, which
 * onActivityCreated reads back and writes into views that RoboGuice injects by tag, with the box
 * out of five, the review count and three review dates. For each of the four texts, a record
 * button is visible only if the recording file exists. A click on the text's container hands that
 * recording path to the injected player helper through RecordingPlayListener. onAttach keeps the
 * host activity as FlashcardDetailCallbacks.
 */
package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.MPlayerHelper;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * Shows one flashcard's texts, review statistics and recording buttons. The card and position are
 * fixed when the fragment is constructed; the card is also kept in the arguments.
 */
public class FlashcardDetailFragment extends RoboFragment {

    private static Logger logger = LoggerFactory.getLogger(FlashcardDetailFragment.class);

    /**
     * Package-visible so that RecordingPlayListener can call play on it.
     */
    @Inject
    MPlayerHelper playerHelper;

    /**
     * Tag-injected views are set only once the fragment's view exists, so all filling happens in
     * onActivityCreated and not in the constructor.
     */
    @InjectView(tag = "textViewValueTranslation")
    TextView translationView;

    @InjectView(tag = "textViewValueWord")
    TextView wordView;

    @InjectView(tag = "textViewValueSentence")
    TextView sentenceView;

    @InjectView(tag = "textViewValueSentenceTranslation")
    TextView sentenceTranslationView;

    @InjectView(tag = "textViewValueCurrentBox")
    TextView currentBoxView;

    @InjectView(tag = "textViewValueReviewCount")
    TextView reviewCountView;

    @InjectView(tag = "textViewValueFirstReview")
    TextView firstReviewView;

    @InjectView(tag = "textViewValueLastReview")
    TextView lastReviewView;

    @InjectView(tag = "textViewValueNextReview")
    TextView nextReviewView;

    @InjectView(tag = "viewWord")
    ViewGroup wordContainer;

    @InjectView(tag = "viewTranslation")
    ViewGroup translationContainer;

    @InjectView(tag = "viewSentence")
    ViewGroup sentenceContainer;

    @InjectView(tag = "viewSentenceTranslation")
    ViewGroup sentenceTranslationContainer;

    @InjectView(tag = "wordButtonRec")
    View wordButton;

    @InjectView(tag = "translationButtonRec")
    View translationButton;

    @InjectView(tag = "sentenceButtonRec")
    View sentenceButton;

    @InjectView(tag = "sentenceTranslationButtonRec")
    View sentenceTranslationButton;

    /**
     * Stays null when the activity does not implement FlashcardDetailCallbacks, because the failed
     * cast is only logged.
     */
    private FlashcardDetailCallbacks host;

    /**
     * Overwritten in onActivityCreated by the card read from the arguments, so it is set again
     * after re-creation.
     */
    private Flashcard flashcard;

    /**
     * Not stored in the arguments, so a fragment re-created through the no-argument constructor
     * has position 0.
     */
    private int position;

    /**
     * Used when the system re-creates the fragment; the card comes back from the arguments.
     */
    public FlashcardDetailFragment() {
    }

    public FlashcardDetailFragment(Flashcard flashcard, int position) {
        this.flashcard = flashcard;
        this.position = position;
        // Storing the card under "flashcard" lets onActivityCreated read it back, also after the
        // system re-creates the fragment; the card must therefore be Serializable.
        Bundle arguments = new Bundle();
        arguments.putSerializable("flashcard", flashcard);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = (LinearLayout) inflater.inflate(
                LayoutIds.flashcardDetail, container, false);
        layout.setBackgroundResource(DrawableIds.flashcardDetailBackground);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Precondition: the arguments must hold a card under "flashcard", or the field reads below
        // fail.
        flashcard = (Flashcard) getArguments().getSerializable("flashcard");

        wordView.setText(flashcard.word);
        translationView.setText(flashcard.translation);
        sentenceView.setText(flashcard.sentence);
        sentenceTranslationView.setText(flashcard.sentenceTranslation);
        // The box is shown out of five; for example, box 3 displays as "3/5".
        currentBoxView.setText(flashcard.currentBox.toString() + "/5");
        reviewCountView.setText(flashcard.reviewCount.toString());

        // Day, month and four-digit year separated by slashes; each missing date shows as a dash
        // instead.
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        firstReviewView.setText(flashcard.firstReview != null ? format.format(flashcard.firstReview) : "-");
        lastReviewView.setText(flashcard.lastReview != null ? format.format(flashcard.lastReview) : "-");
        nextReviewView.setText(flashcard.nextReview != null ? format.format(flashcard.nextReview) : "-");

        // A missing recording makes its button INVISIBLE, not GONE, so the layout keeps its space.
        setRecordingVisibility(flashcard.wordRecording, wordButton);
        setRecordingVisibility(flashcard.sentenceRecording, sentenceButton);
        setRecordingVisibility(flashcard.translationRecording, translationButton);
        setRecordingVisibility(flashcard.sentenceTranslationRecording, sentenceTranslationButton);

        // The containers get a listener whether or not the file exists; the stored path is passed
        // to the player unchanged.
        wordContainer.setOnClickListener(new RecordingPlayListener(this, flashcard.wordRecording));
        sentenceContainer.setOnClickListener(new RecordingPlayListener(this, flashcard.sentenceRecording));
        translationContainer.setOnClickListener(new RecordingPlayListener(this, flashcard.translationRecording));
        sentenceTranslationContainer.setOnClickListener(new RecordingPlayListener(this, flashcard.sentenceTranslationRecording));

        // Box 5, the highest the display allows for, is highlighted in green.
        if (flashcard.currentBox == 5) {
            currentBoxView.setTextColor(Color.GREEN);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A failed cast is logged and swallowed, leaving host null.
        try {
            host = (FlashcardDetailCallbacks) activity;
        } catch (ClassCastException e) {
            logger.error("ERROR...!");
        }
    }

    /**
     * new File throws on a null path; a path that names no existing file gives INVISIBLE.
     */
    private static void setRecordingVisibility(String recordingPath, View view) {
        int visibility = new File(recordingPath).exists()? View.VISIBLE : View.INVISIBLE;
        view.setVisibility(visibility);
    }

}
