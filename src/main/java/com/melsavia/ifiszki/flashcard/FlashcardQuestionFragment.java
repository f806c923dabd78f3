/*
 * Shows one multiple-choice flashcard question with four answer buttons and a fifth "none of the
 * above" button, asked in either direction depending on gameMode. The constructor picks the
 * question, the correct answer, the sentence and the recordings from the flashcards, and onCreate
 * restores them after re-creation. onCreateView fills the header and the hidden sentence, and
 * onActivityCreated places the answers and attaches an AnswerClickListener to each button. About
 * three times in four the correct text appears among the first four buttons; otherwise all four
 * distractors are shown and the fifth button is the right one. AnswerClickListener changes
 * answered, wasSelected and selectedAnswer directly and calls back into highlightAnswers and
 * playAnswer.
 */
package com.melsavia.ifiszki.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.activity.flashcard.TestFlashcardActivity;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.MPlayerHelper;

import roboguice.inject.InjectView;

public class FlashcardQuestionFragment extends BaseFlashcardFragment {

    /**
     * Package-visible so that AnswerClickListener can log through it.
     */
    static final Logger log = LoggerFactory.getLogger(FlashcardQuestionFragment.class);

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; a value has to be read back under
     * the same key it was written with, or it restores as the default.
     */
    private final String keyWasSelected = "wasSelected";
    private final String keyNoneChosen = "noneChosen";
    private final String keyAnswered = "answered";
    private final String keySelectedAnswer = "selectedAnswer";
    private final String keyButtonAnswers = "buttonAnswers";
    private final String keyQuestionWord = "questionWord";
    private final String keyGoodAnswer = "goodAnswer";
    private final String keyGoodAnswerNr = "goodAnswerNr";
    private final String keyQuestionIndex = "questionIndex";
    private final String keySentence = "sentence";
    private final String keySentenceRecording = "sentenceRecording";
    private final String keyQuestionRecording = "questionRecording";
    private final String keyGoodAnswerRecording = "goodAnswerRecording";

    /**
     * Button position of the right answer: 0 to 3 when the correct text is shown, or 4 when the
     * fifth button is right. AnswerClickListener compares selectedAnswer with it.
     */
    int correctIndex;

    private String title = "";

    String sentenceRecording;

    /**
     * Set to true at the end of every answer tap, while answered is set only on the first one;
     * both are saved and restored.
     */
    boolean wasSelected = false;
    boolean autoPlay = false;

    /**
     * True when the correct text was placed among the first four buttons; it is saved so that a
     * recreated, answered question keeps the same layout instead of drawing a new random one.
     */
    private boolean noneChosen = false;

    private int questionIndex;

    boolean answered = false;
    /**
     * Stays -1 until the first answer tap, then holds the tapped button's index and never changes
     * afterwards.
     */
    int selectedAnswer = -1;

    private String questionWord;

    private String sentence;

    private String correctAnswer;

    private String questionRecording;

    private String[] answerRecordings;

    private String correctRecording;

    /**
     * The four wrong-answer texts from the constructor, in order; the correct text is kept
     * separately in correctAnswer.
     */
    private String[] answerTexts;

    private TextView counterView;

    private ProgressBar progressBar;

    /**
     * Set in onAttach from the host activity; AnswerClickListener tells it whether the first pick
     * was right.
     */
    BackVisibilityListener listener;

    /**
     * Filled in onActivityCreated; highlightAnswers indexes it, so highlightAnswers must not run
     * before that.
     */
    private Button[] answerButtons;

    @Inject
    MPlayerHelper playerHelper;

    @InjectView(tag = "textViewQuestionWord")
    TextView questionWordView;

    @InjectView(tag = "buttonQuestionWordRec")
    ImageView wordRecordingButton;

    @InjectView(tag = "buttonAnswer1")
    Button answerButton1;

    @InjectView(tag = "buttonAnswer2")
    Button answerButton2;

    @InjectView(tag = "buttonAnswer3")
    Button answerButton3;

    @InjectView(tag = "buttonAnswer4")
    Button answerButton4;

    @InjectView(tag = "buttonAnswer5")
    Button answerButton5;

    TextView sentenceTextView;

    ImageView sentenceImageView;

    /**
     * With gameMode true the question shows the card's translation and the answers are words; with
     * false it is the reverse. answer1 to answer4 supply the distractors, and correctIndex gives
     * the position of the correct text.
     */
    public FlashcardQuestionFragment(int correctIndex, Flashcard flashcard, Flashcard answer1, Flashcard answer2, Flashcard answer3, Flashcard answer4, int questionIndex, boolean gameMode) {
        super(questionIndex, gameMode);
        this.questionIndex = questionIndex;
        if (gameMode) {
            this.answerTexts = new String[] {
                    answer1.word, answer2.word, answer3.word, answer4.word
            };
            this.answerRecordings = new String[] {
                    answer1.wordRecording, answer2.wordRecording, answer3.wordRecording, answer4.wordRecording
            };
            this.correctAnswer = flashcard.word;
            this.correctRecording = flashcard.wordRecording;
            this.questionWord = flashcard.translation;
            this.questionRecording = flashcard.translationRecording;
            this.sentence = flashcard.sentenceTranslation;
            this.sentenceRecording = flashcard.sentenceTranslationRecording;
        } else {
            this.answerTexts = new String[] {
                    answer1.translation, answer2.translation, answer3.translation, answer4.translation
            };
            this.answerRecordings = new String[] {
                    answer1.translationRecording, answer2.translationRecording, answer3.translationRecording, answer4.translationRecording
            };
            this.correctAnswer = flashcard.translation;
            this.correctRecording = flashcard.translationRecording;
            this.questionWord = flashcard.word;
            this.questionRecording = flashcard.wordRecording;
            this.sentence = flashcard.sentence;
            this.sentenceRecording = flashcard.sentenceRecording;
        }
        this.correctIndex = correctIndex;
    }

    /**
     * Used when the system re-creates the fragment; onCreate reads the question back from the
     * saved state.
     */
    public FlashcardQuestionFragment() {
        super(-1, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.testQuestionFragment, container, false);
        final LinearLayout layout = (LinearLayout) v.findViewById(ResourceIds.contentLayout);
        final Button button = (Button) v.findViewById(ResourceIds.showSentenceButton);
        TextView titleView = (TextView) v.findViewById(ResourceIds.titleText);
        counterView = (TextView) v.findViewById(ResourceIds.counterText);
        progressBar = (ProgressBar) v.findViewById(ResourceIds.progressBar);
        sentenceTextView = (TextView) v.findViewById(ResourceIds.sentenceText);
        sentenceImageView = (ImageView) v.findViewById(ResourceIds.sentenceRecordingImage);
        // The sentence text is set here but is only revealed by the show-sentence button below.
        sentenceTextView.setText(sentence);

        FragmentActivity activity = getActivity();
        if (activity instanceof TestFlashcardActivity) {
            TestFlashcardActivity testFlashcardActivity = (TestFlashcardActivity) activity;
            title = testFlashcardActivity.getCategoryName();
            int questionsCount = testFlashcardActivity.getQuestionCount();
            // Example: questionIndex 0 out of 20 questions shows "1/20" and sets progress to 1 of
            // 20.
            int visibleQuestionIndex = questionIndex + 1;
            counterView.setText(visibleQuestionIndex + "/" + questionsCount);
            progressBar.setMax(questionsCount);
            progressBar.setProgress(visibleQuestionIndex);
            titleView.setText(title);
        }
               
        // Playback handlers are attached only when StringUtils.isEmpty returns false for the sentence recording.
        // The same check decides whether the recording image is shown below.
        if (org.apache.commons.lang3.StringUtils.isEmpty(sentenceRecording)) {
        } else {
            sentenceImageView.setOnClickListener(new PlayWordClickListener(this, sentenceRecording));
            sentenceTextView.setOnClickListener(new PlayWordClickListener(this, sentenceRecording));
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button hides itself and reveals the sentence; the recording image appears
                // only if a recording exists.
                button.setVisibility(View.GONE);
                if (org.apache.commons.lang3.StringUtils.isEmpty(sentenceRecording)) {
                } else {
                    sentenceImageView.setVisibility(View.VISIBLE);
                }
                sentenceTextView.setVisibility(View.VISIBLE);

            }
        });
        // Runs once the layout has a real height, so the padding can be a fraction of that height.
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() != null) {
                    float density = getActivity().getResources().getDisplayMetrics().density;
                    int h = layout.getHeight();
                    int up;
                    // padding is scaled against a reference height of 485
                    if (density <= 1.5) {
                        up = (int) (h * 70f / 485f);
                    } else {
                        up = (int) (h * 140f / 485f);
                    }
                    // Example: a height of 970 at density 2.0 gives a top of 970*140/485 = 280 and
                    // a bottom of 970*50/485 = 100 pixels; at density 1.5 or below the top would
                    // be 140.
                    int down = (int) (h * 50f / 485f);
                    layout.setPadding(0, up, 0, down);
                    // Removed after the first successful run so the padding change does not
                    // trigger it again; if the activity is gone, the listener stays attached and
                    // retries on the next layout pass.
                    removeLayoutListener(layout, this);
                }
            }
        };
        layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        return v;
    }

    /**
     * Before API 16 (Jelly Bean) it uses the older removeGlobalOnLayoutListener name, because
     * removeOnGlobalLayoutListener does not exist there.
     */
    public static void removeLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        int os = Build.VERSION.SDK_INT;
        if (os < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        answerButtons = new Button[] {
                answerButton1, answerButton2, answerButton3, answerButton4, answerButton5
        };
        questionWordView.setText(questionWord);

        // An answered question rebuilds the layout recorded in noneChosen; an unanswered one,
        // whether new or recreated, goes through the random choice again.
        if (answered) {
            if (noneChosen) {
                // Example: correctIndex 2 gives the buttons answerTexts[0], answerTexts[1], the
                // correct text and answerTexts[2], so the fourth distractor is not shown.
                int answerTextsIdx = 0;
                for (int i = 0; i < 4; i++) {
                    if (i == correctIndex) {
                        answerButtons[i].setText(correctAnswer);
                    } else {
                        answerButtons[i].setText(answerTexts[answerTextsIdx]);
                        answerTextsIdx++;
                    }
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    answerButtons[i].setText(answerTexts[i]);
                }
                correctIndex = 4;
                answerButton5.setOnClickListener(new AnswerClickListener(this, correctIndex));
            }
        } else {
            // True about 75% of the time; in that case the correct text is shown among the first
            // four buttons.
            boolean randomize = Math.random() > 0.25;
            if (randomize) {
                noneChosen = true;
                int answerTextsIdx = 0;
                for (int i = 0; i < 4; i++) {
                    if (i == correctIndex) {
                        answerButtons[i].setText(correctAnswer);
                    } else {
                        answerButtons[i].setText(answerTexts[answerTextsIdx]);
                        answerTextsIdx++;
                    }
                }
            } else {
                // the correct answer is left out, so the fifth button is the right one
                for (int i = 0; i < 4; i++) {
                    answerButtons[i].setText(answerTexts[i]);
                }
                correctIndex = 4;
                answerButton5.setOnClickListener(new AnswerClickListener(this, correctIndex));
            }
        }

        answerButtons[4].setText(StringIds.noneOfTheAbove);

        // Each of the first four buttons reports its own index, and the fifth reports 4, which
        // matches correctIndex when "none of the above" is right.
        for (int i = 0; i < 4; i++) {
            answerButtons[i].setOnClickListener(new AnswerClickListener(this, i));
            answerButtons[4].setOnClickListener(new AnswerClickListener(this, 4));
        }

        if (wasSelected) {
            highlightAnswers();
        }

        // Read each time the view is set up, so a changed setting takes effect on later questions.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        autoPlay = sharedPreferences.getBoolean(AppConstants.TEST_AUTOPLAY_KEY, false);

        hideIfMissing(questionRecording, wordRecordingButton);
        wordRecordingButton.setOnClickListener(new PlayWordClickListener(this, questionRecording));
        questionWordView.setOnClickListener(new ImageClickDelegate(this, wordRecordingButton));
        answerButton1.setBackgroundResource(DrawableIds.answerButtonBackground);
        answerButton2.setBackgroundResource(DrawableIds.answerButtonBackground);
        answerButton3.setBackgroundResource(DrawableIds.answerButtonBackground);
        answerButton4.setBackgroundResource(DrawableIds.answerButtonBackground);
        answerButton5.setBackgroundResource(DrawableIds.answerButtonBackground);
        // Runs after the default backgrounds are set above, so a restored, answered question still
        // shows its highlight.
        if (wasSelected) {
            highlightAnswers();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * Always plays the correct answer's recording, whichever button was tapped, after clearing
     * anything already queued.
     */
    public final void playAnswer() {
        playerHelper.clearPlaylist();
        playerHelper.enqueue(correctRecording);
        playerHelper.playAll();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes every value that onCreate reads back, under the matching keys.
        outState.putBoolean(keyWasSelected, wasSelected);
        outState.putBoolean(keyNoneChosen, noneChosen);
        outState.putBoolean(keyAnswered, answered);
        outState.putInt(keySelectedAnswer, selectedAnswer);
        outState.putStringArray(keyButtonAnswers, answerTexts);
        outState.putString(keyGoodAnswer, correctAnswer);
        outState.putString(keyQuestionWord, questionWord);
        outState.putInt(keyGoodAnswerNr, correctIndex);
        outState.putInt(keyQuestionIndex, questionIndex);
        outState.putString(keySentence, sentence);
        outState.putString(keySentenceRecording, sentenceRecording);
        outState.putString(keyQuestionRecording, questionRecording);
        outState.putString(keyGoodAnswerRecording, correctRecording);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, when the constructor has already set the fields;
        // after system re-creation it restores them, because the no-argument constructor left them
        // unset.
        if (savedInstanceState != null) {
            noneChosen = savedInstanceState.getBoolean(keyNoneChosen);
            answered = savedInstanceState.getBoolean(keyAnswered);
            selectedAnswer = savedInstanceState.getInt(keySelectedAnswer);
            answerTexts = savedInstanceState.getStringArray(keyButtonAnswers);
            questionWord = savedInstanceState.getString(keyQuestionWord);
            correctAnswer = savedInstanceState.getString(keyGoodAnswer);
            wasSelected = savedInstanceState.getBoolean(keyWasSelected);
            correctIndex = savedInstanceState.getInt(keyGoodAnswerNr);
            questionIndex = savedInstanceState.getInt(keyQuestionIndex);
            sentence = savedInstanceState.getString(keySentence);
            sentenceRecording = savedInstanceState.getString(keySentenceRecording);
            questionRecording = savedInstanceState.getString(keyQuestionRecording);
            correctRecording = savedInstanceState.getString(keyGoodAnswerRecording);
        }
    }

    /**
     * With no selection (-1) only the correct button turns to the correct background; otherwise a
     * wrong pick also gets the wrong background.
     */
    public final void highlightAnswers() {
        if (selectedAnswer == -1) {
            answerButtons[correctIndex].setBackgroundResource(DrawableIds.answerCorrectBackground);
        } else if (selectedAnswer == correctIndex) {
            answerButtons[correctIndex].setBackgroundResource(DrawableIds.answerCorrectBackground);
        } else if (selectedAnswer == 5) {
            answerButtons[4].setBackgroundResource(DrawableIds.answerWrongBackground);
            answerButtons[correctIndex].setBackgroundResource(DrawableIds.answerCorrectBackground);
        } else {
            answerButtons[selectedAnswer].setBackgroundResource(DrawableIds.answerWrongBackground);
            answerButtons[correctIndex].setBackgroundResource(DrawableIds.answerCorrectBackground);
        }

        // Disables the first four buttons, then re-enables the correct one so a later tap can
        // replay its recording when the first pick was right; the loop does not touch the fifth
        // button.
        for (int i = 0; i < 4; i++) {
            answerButtons[i].setClickable(false);
        }
        answerButtons[correctIndex].setClickable(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the host activity does not implement
        // BackVisibilityListener.
        listener = (BackVisibilityListener) activity;
    }
}
