/*
 * Shows one flashcard as a pager page: the question side with its play buttons, and an answer side
 * that stays hidden until the show button calls showAnswer, along with favourite and box controls
 * and automatic audio. onCreate reads the card from the arguments and the revealed flag from saved
 * state, onCreateView inflates the layout, and onActivityCreated hides the player controls, wires
 * the show button, runs setUpFlashcard and fits the text sizes. When shouldHideButton() is true
 * the two sides swap, so the translation is asked and the word becomes the answer. The flashcard
 * field is shared with the listener classes, which toggle its favourite flag or replace it after a
 * box change, and autoplay is gated by the static MPlayerHelper.isPlaying flag, which
 * setUpFlashcard sets before it queues anything.
 */
package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.activity.flashcard.AbstractFlashcardActivity;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;
import com.melsavia.ifiszki.util.MPlayerHelper;

import roboguice.inject.InjectView;

public abstract class AbstractFlashcardFragment extends BaseFlashcardFragment {
    /**
     * Static and package-visible, so the SetBox listeners log their box changes through it too.
     */
    static Logger logger = LoggerFactory.getLogger(AbstractFlashcardActivity.class);
    /**
     * Becomes true in showAnswer; while it is false, setUpFlashcard hides the answer views. It is
     * saved under the card's id and restored in onCreate.
     */
    private boolean infoDisplayed = false;
    /**
     * The four player controls are hidden with GONE in onActivityCreated, so they take no space on
     * this page.
     */
    @InjectView(tag = "buttonPlay")
    ImageButton playButton;
    @InjectView(tag = "buttonRepeat")
    ImageButton repeatButton;
    @InjectView(tag = "buttonBackward")
    ImageButton backwardButton;
    @InjectView(tag = "buttonForward")
    ImageButton forwardButton;
    /**
     * Badge showing the card's box, 1 to 5; tapping it opens the BoxClickListener dialog, whose
     * SetBox listeners rewrite boxText.
     */
    @InjectView(tag = "buttonBox")
    LinearLayout boxLayout;
    @InjectView(tag = "buttonBoxText")
    TextView     boxText;

    /**
     * Assigned in the constructor and again from the arguments in onCreate; the SetBox listeners
     * replace it with the card returned by dbManager, and FavouriteClickListener flips its
     * isFavourite flag.
     */
    Flashcard flashcard;

    /**
     * The checkbox and its surrounding layout share one FavouriteClickListener, so tapping either
     * one toggles the favourite.
     */
    @InjectView(tag = "favouriteButton")
    CheckBox favouriteCheckBox;
    @InjectView(tag = "favouriteButtonLayout")
    LinearLayout favouriteLayout;

    /**
     * Used by the listener classes rather than here, for the favourite toggle and box changes.
     */
    @Inject
    DBManager dbManager;
    /**
     * Holds the audio playlist that queuePlaylist and queueRepeatedPlaylist rebuild.
     */
    @Inject
    MPlayerHelper playerHelper;

    @InjectView(tag = "flashcard")
    ViewGroup flashcardView;

    /**
     * Which text goes into each of these views depends on shouldHideButton(): normally word,
     * sentence, translation and sentence translation, otherwise the same pairs swapped.
     */
    @InjectView(tag = "textViewWord")
    TextView wordText;
    @InjectView(tag = "textViewSentence")
    TextView sentenceText;
    @InjectView(tag = "textViewTranslation")
    TextView translationText;
    @InjectView(tag = "textViewSentenceTranslation")
    TextView sentenceTranslationText;

    /**
     * Play buttons next to the texts; setUpFlashcard gives each a PlayWordClickListener for the
     * recording that matches the text beside it.
     */
    @InjectView(tag = "viewWord")
    ImageView wordImage;
    @InjectView(tag = "wordLayout")
    RelativeLayout wordLayout;
    @InjectView(tag = "sentenceLayout")
    RelativeLayout sentenceLayout;
    @InjectView(tag = "translationLayout")
    RelativeLayout translationLayout;
    @InjectView(tag = "sentenceTranslationLayout")
    RelativeLayout sentenceTranslationLayout;

    @InjectView(tag = "viewSentence")
    ImageView sentenceImage;
    @InjectView(tag = "viewTranslation")
    ImageView translationImage;

    @InjectView(tag = "buttonSentenceTranslationRec")
    ImageView sentenceTranslationRecordButton;

    /**
     * Reveals the answer through PlayTranslationListener; isShowButtonHidden reports its
     * visibility.
     */
    @InjectView(tag = "buttonShow")
    Button showButton;
    @InjectView(tag = "buttonRemoveFromReview")
    ImageView removeFromReviewButton;
    /**
     * Only made visible by showAnswer, and only in LearningFlashcardFragment and
     * ReviewFlashcardFragment; no listener is set on them here.
     */
    @InjectView(tag = "buttonKnown")
    Button knownButton;
    @InjectView(tag = "buttonUnknown")
    Button unknownButton;


    /**
     * flashcard is null only for a fragment the system re-creates, which reads it back from the
     * arguments in onCreate. position and reverse are passed on to the base class.
     */
    public AbstractFlashcardFragment(Flashcard flashcard, int position, boolean reverse) {
        super(position, reverse);
        this.flashcard = flashcard;
        // onCreate reassigns the flashcard field from this bundle entry, so the card has to be
        // stored here for the fragment to find it again.
        getArguments().putSerializable("flashcard", flashcard);
        logger.debug("Fragment with flashcard " + (flashcard != null ? flashcard.word : null) + " created");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutIds.flashcardFragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // INVISIBLE keeps the remove button's space in the layout, while GONE removes the player
        // controls from it entirely.
        removeFromReviewButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.GONE);
        repeatButton.setVisibility(View.GONE);
        backwardButton.setVisibility(View.GONE);
        forwardButton.setVisibility(View.GONE);


        // A click calls showAnswer(true), which reveals the answer and queues its audio.
        showButton.setOnClickListener(new PlayTranslationListener(this));
        flashcardView.bringToFront();

        // A failure while filling the card is only logged, so the page still appears with whatever
        // was set before the failure, and the text fitting below still runs.
        try {
            setUpFlashcard();
        } catch (Exception e) {
            logger.warn("Exception occurred", e);
        }

        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        logger.debug("dm.widthPixels: {}", dm.widthPixels);
        logger.debug("translation.getTextSize(): {}", translationText.getTextSize());
        // Each text is fitted to two thirds of the screen width, computed as (width * 2) / 3 in
        // integer arithmetic; for a width of 1000 px that is 2000 / 3 = 666. The current text size
        // and 16.0f or 14.0f are passed along with it.
        fitTextSize(dm.widthPixels * 2 / 3, wordText, wordText.getTextSize(), 16.0f);
        fitTextSize(dm.widthPixels * 2/3, translationText, translationText.getTextSize(), 14.0f);
        fitTextSize(dm.widthPixels * 2/3, sentenceText, sentenceText.getTextSize(), 16.0f);
        fitTextSize(dm.widthPixels * 2/3, sentenceTranslationText, sentenceTranslationText.getTextSize(), 14.0f);
    }

    /**
     * Fills every view from the flashcard field and wires the click listeners, then may start
     * autoplay. It needs flashcard to be non-null and the views to be injected, which is why it
     * runs from onActivityCreated.
     */
    public final void setUpFlashcard() {
        // wire favourite button
        FavouriteClickListener favouriteListener = new FavouriteClickListener(this);

        // The checkbox starts from the card's stored favourite flag.
        favouriteCheckBox.setChecked(flashcard.isFavourite);
        favouriteCheckBox.setOnClickListener(favouriteListener);
        favouriteLayout.setOnClickListener(favouriteListener);

        // The badge appears only for boxes 1 to 5 and never on a FlashcardReviewFragment. A card
        // in box 0 or 6, for example, takes the else branch, where the badge is hidden and its
        // click listener removed.
        if(flashcard.currentBox > 0 && flashcard.currentBox <= 5 && !(this instanceof FlashcardReviewFragment)) {
            boxLayout.setVisibility(View.VISIBLE);
            boxText.setText(flashcard.currentBox + "");

            boxLayout.setOnClickListener(new BoxClickListener(this));
        } else {
            boxLayout.setVisibility(View.INVISIBLE);

            boxLayout.setOnClickListener(null);
        }

        // This only hides the answer views; when infoDisplayed is true they keep the visibility
        // set by the layout.
        if(!infoDisplayed) {
            translationText.setVisibility(View.INVISIBLE);
            sentenceTranslationText.setVisibility(View.INVISIBLE);
            translationImage.setVisibility(View.INVISIBLE);
            sentenceTranslationRecordButton.setVisibility(View.INVISIBLE);
        }

        // Swapped orientation: the translation texts sit on top as the question, and each play
        // button gets the recording for the text now beside it. hideIfMissing is given each
        // recording together with that button.
        if(shouldHideButton()) {
            wordText.setText(flashcard.translation);
            sentenceText.setText(flashcard.sentenceTranslation);
            translationText.setText(flashcard.word);
            sentenceTranslationText.setText(flashcard.sentence);

            wordImage.setOnClickListener(new PlayWordClickListener(this, flashcard.translationRecording));
            sentenceImage.setOnClickListener(new PlayWordClickListener(this, flashcard.sentenceTranslationRecording));
            translationImage.setOnClickListener(new PlayWordClickListener(this, flashcard.wordRecording));
            sentenceTranslationRecordButton.setOnClickListener(new PlayWordClickListener(this, flashcard.sentenceRecording));
            hideIfMissing(flashcard.wordRecording, translationImage);
            hideIfMissing(flashcard.sentenceRecording, sentenceTranslationRecordButton);
            hideIfMissing(flashcard.translationRecording, wordImage);
            hideIfMissing(flashcard.sentenceTranslationRecording, sentenceImage);

        } else {
            // Normal orientation: the word and sentence are the question, and the translations are
            // the answer.
            wordText.setText(flashcard.word);
            sentenceText.setText(flashcard.sentence);
            translationText.setText(flashcard.translation);
            sentenceTranslationText.setText(flashcard.sentenceTranslation);

            wordImage.setOnClickListener(new PlayWordClickListener(this, flashcard.wordRecording));
            sentenceImage.setOnClickListener(new PlayWordClickListener(this, flashcard.sentenceRecording));
            translationImage.setOnClickListener(new PlayWordClickListener(this, flashcard.translationRecording));
            sentenceTranslationRecordButton.setOnClickListener(new PlayWordClickListener(this, flashcard.sentenceTranslationRecording));

            hideIfMissing(flashcard.wordRecording, wordImage);
            hideIfMissing(flashcard.sentenceRecording, sentenceImage);
            hideIfMissing(flashcard.translationRecording, translationImage);
            hideIfMissing(flashcard.sentenceTranslationRecording, sentenceTranslationRecordButton);
        }

        // Tapping a text or its row passes the click to ImageClickDelegate together with the play
        // button of that row.
        wordText.setOnClickListener(new ImageClickDelegate(this, wordImage));
        wordLayout.setOnClickListener(new ImageClickDelegate(this, wordImage));
        translationText.setOnClickListener(new ImageClickDelegate(this, translationImage));
        translationLayout.setOnClickListener(new ImageClickDelegate(this, translationImage));
        sentenceText.setOnClickListener(new ImageClickDelegate(this, sentenceImage));
        sentenceLayout.setOnClickListener(new ImageClickDelegate(this, sentenceImage));
        sentenceTranslationText.setOnClickListener(new ImageClickDelegate(this, sentenceTranslationRecordButton));
        sentenceTranslationLayout.setOnClickListener(new ImageClickDelegate(this, sentenceTranslationRecordButton));

        logger.debug("Flashcard id: " + flashcard.id);
        // Autoplay runs only while the shared flag is false; it is set at once, so any fragment
        // set up afterwards queues nothing until the flag is cleared elsewhere.
        if(!MPlayerHelper.isPlaying) {
            MPlayerHelper.isPlaying = true;
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            // Defaults when unset: word off, translation on, sentence off, double play off.
            boolean playWordAutomatically = settings.getBoolean(AppConstants.WORD_AUTOPLAY_KEY, false);
            boolean playTranslationAutomatically = settings.getBoolean(AppConstants.TRANSLATION_AUTOPLAY_KEY, true);
            boolean playSentenceAutomatically = settings.getBoolean(AppConstants.SENTENCE_AUTOPLAY_KEY, false);
            boolean reviewPlaylist = settings.getBoolean(AppConstants.DOUBLE_PLAY_AUDIO_KEY, false);

            // Review cards always play both word and translation; the sentence flag comes from its
            // own audio key, and reviewPlaylist is read from the same key as before.
            if(this instanceof FlashcardReviewFragment) {
                playSentenceAutomatically = settings.getBoolean(AppConstants.SENTENCE_AUTOPLAY_AUDIO_KEY, false);
                reviewPlaylist = settings.getBoolean(AppConstants.DOUBLE_PLAY_AUDIO_KEY, false);
                playTranslationAutomatically = true;
                playWordAutomatically = true;
            }
            logger.debug("Playback5 - setUpStartState StandardFlashcardFragment OnActivityCreated");
            if(!(this instanceof FlashcardReviewFragment)) {
                // Reached only by fragments that are not FlashcardReviewFragment, so forReview is
                // true just for SimpleReviewFragment. With the defaults, a SimpleReviewFragment
                // queues only the translation recording, and any other fragment queues nothing
                // before playAll runs.
                queuePlaylist(playWordAutomatically, playTranslationAutomatically, playSentenceAutomatically, true, this instanceof FlashcardReviewFragment || this instanceof SimpleReviewFragment);

            } else {
                // Here forWord is always true. With the sentence and double-play settings on, the
                // word, sentence, translation and sentence translation recordings are queued, then
                // all four again, giving 8 items.
                queueRepeatedPlaylist(playWordAutomatically, playTranslationAutomatically, playSentenceAutomatically, this instanceof FlashcardReviewFragment || this instanceof SimpleReviewFragment, reviewPlaylist);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Restored in onCreate so that a recreated card keeps its answer side shown. The key holds
        // the card's id, as the revision pager hands the state it kept for a position to the card
        // that takes that position after a removal or a move.
        outState.putBoolean("flashcardInfoDisplayed" + flashcard.id, infoDisplayed);
        // flashcard must be non-null here, since its id forms the key.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The card stored by the constructor is read back, which also covers a fragment the system
        // re-creates.
        flashcard = (Flashcard) getArguments().getSerializable("flashcard");

        // A card the revision pager shows again, after an unknown answer, starts hidden.
        infoDisplayed = false;
        if(savedInstanceState != null)
        {
            // Bundle.getBoolean returns false when the key is missing, so state saved under a
            // different card's id leaves the answer hidden.
            infoDisplayed = savedInstanceState.getBoolean("flashcardInfoDisplayed" + flashcard.id);
        }
    }

    /**
     * Builds a fresh playlist in this order: question word, question sentence, answer word, answer
     * sentence. Question items need playForWords and answer items need forReview, and each
     * sentence also needs its word flag. Any exception is logged at debug level and nothing plays.
     * setUpFlashcard passes playForWords true; showAnswer passes false and true, so only the
     * answer side is played.
     */
    public final void queuePlaylist(boolean playWordAutomatically, boolean playTranslationAutomatically, boolean playSentenceAutomatically, boolean playForWords, boolean forReview) {
        try {
            // Clearing first means each call starts from an empty playlist rather than adding to
            // the previous one.
            playerHelper.clearPlaylist();
            if(playWordAutomatically && playForWords) {
                // shouldHideButton() picks the recording that matches the text currently shown at
                // the top.
                playerHelper.enqueue(shouldHideButton() ? flashcard.translationRecording : flashcard.wordRecording);
                logger.debug((shouldHideButton() ? "translation" : "word") + "Recording added to playlist");

            }
            if(playWordAutomatically && playSentenceAutomatically && playForWords) {
                playerHelper.enqueue(shouldHideButton() ? flashcard.sentenceTranslationRecording : flashcard.sentenceRecording);
                logger.debug("sentence" + (shouldHideButton() ? "Translation" : "") + "Recording added to playlist");
            }

            if(playTranslationAutomatically && forReview) {
                playerHelper.enqueue(shouldHideButton() ? flashcard.wordRecording : flashcard.translationRecording);
                logger.debug((shouldHideButton() ? "word" : "translation") + "Recording added to playlist");
            }
            if(playTranslationAutomatically && playSentenceAutomatically && forReview) {
                playerHelper.enqueue(shouldHideButton() ? flashcard.sentenceRecording : flashcard.sentenceTranslationRecording);
                logger.debug("sentence" + (shouldHideButton() ? "" : "Translation") + "Recording added to playlist");
            }
            // playAll is called even if no item was added.
            playerHelper.playAll();
        } catch (Exception e) {
            logger.debug("PlaybackError");
        }
    }

    /**
     * Same order as queuePlaylist, but the question items are not gated by a playForWords flag,
     * forWord gates the answer items, and forReview runs the whole sequence twice. For example,
     * word on, translation on, sentence off and forReview true give word, translation, word,
     * translation.
     */
    public final void queueRepeatedPlaylist(boolean playWordAutomatically, boolean playTranslationAutomatically, boolean playSentenceAutomatically, boolean forWord, boolean forReview) {
        try {
            playerHelper.clearPlaylist();
            for(int i = 0; i < (forReview ? 2 : 1); i ++) {
                if(playWordAutomatically) {
                    playerHelper.enqueue(shouldHideButton() ? flashcard.translationRecording : flashcard.wordRecording);
                    logger.debug((shouldHideButton() ? "translation" : "word") + "Recording added to playlist");

                }
                if(playWordAutomatically && playSentenceAutomatically) {
                    playerHelper.enqueue(shouldHideButton() ? flashcard.sentenceTranslationRecording : flashcard.sentenceRecording);
                    logger.debug("sentence" + (shouldHideButton() ? "Translation" : "") + "Recording added to playlist");
                }

                if(playTranslationAutomatically && forWord) {
                    playerHelper.enqueue(shouldHideButton() ? flashcard.wordRecording : flashcard.translationRecording);
                    logger.debug((shouldHideButton() ? "word" : "translation") + "Recording added to playlist");
                }
                if(playTranslationAutomatically && playSentenceAutomatically && forWord) {
                    playerHelper.enqueue(shouldHideButton() ? flashcard.sentenceRecording : flashcard.sentenceTranslationRecording);
                    logger.debug("sentence" + (shouldHideButton() ? "" : "Translation") + "Recording added to playlist");
                }
            }
            playerHelper.playAll();
        } catch (Exception e) {
            logger.debug("PlaybackError");
        }
    }

    /**
     * Lets code that only holds the fragment empty the player's playlist.
     */
    public final void clearPlaylist() {
        playerHelper.clearPlaylist();
    }

    /**
     * Reveals the answer side and, if showPlayTranslationButton is true, queues its audio.
     */
    protected final void showAnswer(boolean showPlayTranslationButton) {
        // Only these two fragment types re-check the answer play buttons and show the known and
        // unknown buttons. Other fragments keep the enabled state left by setUpFlashcard.
        if (this instanceof LearningFlashcardFragment || this instanceof ReviewFlashcardFragment) {

            // The buttons are enabled first so that hideIfMissing sets the final state
            // that the isEnabled checks below read.
            translationImage.setEnabled(true);
            sentenceTranslationRecordButton.setEnabled(true);
            // The recordings checked are those belonging to the answer side in the current
            // orientation.
            if(shouldHideButton()) {
                hideIfMissing(flashcard.wordRecording, translationImage);
                hideIfMissing(flashcard.sentenceRecording, sentenceTranslationRecordButton);
            } else {
                hideIfMissing(flashcard.translationRecording, translationImage);
                hideIfMissing(flashcard.sentenceTranslationRecording, sentenceTranslationRecordButton);
            }



            if(translationImage.isEnabled()) {
                translationImage.setVisibility(View.VISIBLE);
            }
            if(sentenceTranslationRecordButton.isEnabled()) {
                sentenceTranslationRecordButton.setVisibility(View.VISIBLE);
            }
            knownButton.setVisibility(View.VISIBLE);
            unknownButton.setVisibility(View.VISIBLE);
        }
        // Buttons are made visible only while still enabled, so a button that stayed disabled
        // remains hidden.
        translationText.setVisibility(View.VISIBLE);
        sentenceTranslationText.setVisibility(View.VISIBLE);
        if(translationImage.isEnabled()) {
            translationImage.setVisibility(View.VISIBLE);
        }
        if(sentenceTranslationRecordButton.isEnabled()) {
            sentenceTranslationRecordButton.setVisibility(View.VISIBLE);
        }
        // From here on, isShowButtonHidden returns true.
        showButton.setVisibility(View.INVISIBLE);
        // onSaveInstanceState stores this value, so a re-created page shows the answer again.
        infoDisplayed = true;
        // Settings are read again at each reveal, so a change made while the card is open takes
        // effect.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        boolean playWordAutomatically = settings.getBoolean(AppConstants.WORD_AUTOPLAY_KEY, false);
        boolean playTranslationAutomatically = settings.getBoolean(AppConstants.TRANSLATION_AUTOPLAY_KEY, true);
        boolean playSentenceAutomatically = settings.getBoolean(AppConstants.SENTENCE_AUTOPLAY_KEY, false);
        boolean reviewPlaylist = settings.getBoolean(AppConstants.DOUBLE_PLAY_AUDIO_KEY, false);

        if(showPlayTranslationButton) {
            logger.debug("Playback6TranslationClick");
            // With playForWords false only the answer items can be queued. With the defaults
            // (translation on, sentence off) that is the translation recording alone, or the word
            // recording when the sides are swapped.
            queuePlaylist(playWordAutomatically, playTranslationAutomatically, playSentenceAutomatically, false, true);
        }
    }

    public final boolean isShowButtonHidden() {
        // False before the view is injected (showButton null); true when the button is INVISIBLE
        // or GONE, as after showAnswer.
        return showButton != null && showButton.getVisibility() != View.VISIBLE;
    }
}
