/*
 * Runs a multiple-choice test over the categories flagged in the launching intent. Once per
 * activity instance, onStart loads and shuffles the cards, trims them to the configured limit,
 * builds a QuizPagerAdapter and swaps in TestPageChangeListener. Each onCardAnswered tallies the
 * answer; when the tally reaches questionCount, a summary replaces the pager two seconds later and
 * the percentage is saved for the same categories. With fewer than five cards no quiz is built,
 * and an info dialog ends the session when it is closed.
 */
package com.melsavia.ifiszki.activity.flashcard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.ArrayIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.adapter.pager.QuizPagerAdapter;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestFlashcardActivity extends StandardFlashcardActivity {
	private static final Logger log = LoggerFactory
			.getLogger(TestFlashcardActivity.class);

	@Inject
	DBManager dbManager;

	private SharedPreferences preferences;
	private List<Flashcard> flashcards;

	/**
	 * Number of cards in the quiz after trimming; it stays zero until setupQuiz builds a quiz.
	 */
	int questionCount;

	/**
	 * Reset in onStart; their sum is compared with questionCount after every answer.
	 */
	int correctCount;
	int wrongCount;

	/**
	 * One flag per category, as passed by the choice screen; used both to load cards and to save
	 * the score.
	 */
	boolean[] selectedCategories;

	TextView titleView;

	TextView categoryHeader;

	TextView categoryNameView;

	TextView progressText;

	Button buttonNext;

	Button buttonPrev;

	Spinner spinnerFlashcardNumber;

	Button btnClose;

	TextView infoView;

	LinearLayout buttonLayout;

	private String categoryName;
	/**
	 * Keeps onStart from reloading and reshuffling when the activity is restarted.
	 */
	private boolean setupDone = false;

	/**
	 * A final no-op, so subclasses cannot react to pager touches here.
	 */
	@Override
	protected final void onViewPagerTouch() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (setupDone) {
			return;
		}

		// Hides the whole row that holds the detail button, not just the button.
		RelativeLayout parent = (RelativeLayout) flashcardInfoButton
				.getParent();
		parent.setVisibility(View.GONE);

		log.debug("TO EDYTTUJ");

		spinnerFlashcardNumber.setVisibility(View.INVISIBLE);
		buttonNext.setVisibility(View.INVISIBLE);
		buttonPrev.setVisibility(View.INVISIBLE);
		infoView.setVisibility(View.INVISIBLE);
		progressText.setVisibility(View.INVISIBLE);

		Bundle extras = getIntent().getExtras();
		// Expects the intent to carry extras; the choice screen adds the flag array under this
		// key.
		selectedCategories = extras.getBooleanArray("categoriesForTest");

		// Loading runs before the counters are reset, and setupQuiz may already have opened a
		// dialog by then.
		loadFlashcards(selectedCategories);
		correctCount = 0;
		wrongCount = 0;

		// This replaces the StandardPageChangeListener set in super.onStart.
		getViewPager().setOnPageChangeListener(null);
		getViewPager().setVisibility(View.VISIBLE);

		getViewPager().setOnPageChangeListener(new TestPageChangeListener(this));

		titleView.setText(getString(StringIds.testTitle));
		// A non-null result writes the single category's name into the header, but both labels
		// stay hidden; categoryName is what getCategoryName returns.
		Category category = dbManager
				.getSingleSelectedCategory(selectedCategories);
		if (category != null) {
			categoryHeader.setVisibility(View.GONE);
			categoryHeader.setText(" - ");
			categoryNameView.setVisibility(View.GONE);
			categoryNameView.setText(category.categoryName);
			categoryName = category.categoryName;
		}

		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes directly rather than through exitFlashcards, so the player is not reset
				// on this path.
				finish();// close flashcard activity
			}
		});
		Context context = getApplicationContext();
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to false when the preference has never been set.
		boolean givenAsQuestion = sharedpreferences.getBoolean(
				AppConstants.TEST_ORDER_KEY, false);

		setAnswerShown(givenAsQuestion);
		setupDone = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void onCardAnswered(boolean correct) {
		if (correct)
			correctCount++;
		else
			wrongCount++;

		// For example, with questionCount 10 this fires after the tenth answer, whether 7 were
		// correct and 3 wrong or any other split.
		if (correctCount + wrongCount == questionCount) { // all questions
															// answered
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {// show summary layout
					LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					ViewGroup container = (ViewGroup) findViewById(ResourceIds.summaryContainer);
					container.setVisibility(View.VISIBLE);
					getViewPager().setVisibility(View.INVISIBLE);
					buttonLayout.setVisibility(View.GONE);

					titleView.setText(getString(StringIds.testSummaryTitle));
					progressText.setText("");

					// The summary is inflated into the container only once per test, because the
					// count check above matches only on the final answer.
					View scoreLayout = inflater.inflate(LayoutIds.testSummary,
							container);
					ProgressBar progressBar = (ProgressBar) scoreLayout
							.findViewById(ResourceIds.summaryProgressBar);
					TextView summaryLabel = (TextView) scoreLayout
							.findViewById(ResourceIds.scoreLabel);

					// For example, 3 correct of 4 gives 0.75, shown as 75%; 2 of 3 gives 0.666…,
					// and the int cast truncates it to 66.
					float score = correctCount
							/ (float) (correctCount + wrongCount);

					progressBar.setProgress((int) (score * 100));

					String summaryText = (int) (score * 100) + "%";

					((TextView) scoreLayout.findViewById(ResourceIds.scorePercentLabel))
							.setText(summaryText);
					((TextView) scoreLayout.findViewById(ResourceIds.correctCountLabel))
							.setText(Integer.toString(correctCount));
					((TextView) scoreLayout.findViewById(ResourceIds.wrongCountLabel))
							.setText(Integer.toString(wrongCount));

					summaryLabel.setText(summaryText);

					// Stores the same truncated percentage against the selected categories.
					dbManager.updateLastTestScore(selectedCategories,
							(int) (score * 100));
				}
			}, 2000);
		}
	}

	public final int getQuestionCount() {
		return questionCount;
	}

	public final String getCategoryName() {
		return categoryName;
	}

	void loadFlashcards(boolean[] selectedCategories) {
		flashcards = new ArrayList<Flashcard>();
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Defaults to true, which uses the unknown-card query; false switches to the started-card
		// query. Both also take the five-box flag.
		boolean allFlashcards = this.preferences.getBoolean(
				AppConstants.ALL_FLASHCARDS_IN_TEST_KEY, true);
		boolean is5BoxReviewed = this.preferences.getBoolean(
				AppConstants.IS_5_BOX_REVIEWED_KEY, false);

		if (allFlashcards) {
			flashcards = dbManager.getSelectedUnknownFlashcards(
					selectedCategories, is5BoxReviewed);
			log.debug("All flashcards in test");
		} else {
			flashcards = dbManager.getSelectedStartedFlashcards(
					selectedCategories, is5BoxReviewed);
			log.debug("Only flashcards from reviews in test");
		}

		// Shuffling happens before trimming, so a limited test draws a random subset.
		Collections.shuffle(flashcards);
		setupQuiz();
	}

	void setupQuiz() {
		// Each question needs four other cards as wrong answers when the search finds none, so
		// with fewer than 5 cards no adapter is set and questionCount stays 0. The dialog exits
		// when closed.
		if (flashcards.size() < 5) {
			showInfoDialog(
					getResources().getString(StringIds.notEnoughFlashcardsTitle),
					getResources().getString(StringIds.notEnoughFlashcardsMessage),
					true);
		} else {

			// The preference is an index into the testLimits array, with default 2, not a card
			// count.
			int testLimit = preferences.getInt(AppConstants.TEST_LIMIT_KEY, 2);
			int[] limits = getResources().getIntArray(ArrayIds.testLimits);

			int limit = limits[testLimit];
			
			// If we would have a partial set with less cards than the option + 4,
			// we just stretch the limit
			if (limit + 4 < flashcards.size()) {
				// For example, limit 10 with 20 cards trims to 10, but with 13 cards the check 14
				// < 13 fails and all 13 are asked.
				flashcards = flashcards.subList(0, limit);
			}
			
			questionCount = flashcards.size();

			progressText.setText(String.format(
					getString(StringIds.flashcardCounterFormat),
					1 /* current card 1-based */, questionCount));

			// setPagerAdapter also makes the detail button visible, though onStart has already
			// hidden its whole row when this runs from there.
			setPagerAdapter(new QuizPagerAdapter(getSupportFragmentManager(),
					questionCount, flashcards, isAnswerShown(), dbManager));
			getViewPager().setAdapter(getPagerAdapter());

			// Closing this dialog keeps the session open, unlike the not-enough-cards dialog.
			showInfoDialog(
					getString(StringIds.testInfoTitle),
					String.format(
							getString(StringIds.testInfoMessageFormat), flashcards.size()),
					false);
		}
	}
}
