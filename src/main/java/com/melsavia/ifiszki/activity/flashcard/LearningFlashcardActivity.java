/*
 * Runs a category picker and two study modes over a pager of shuffled cards. onCreate inflates the
 * layout, fills the interval spinner and calls setupCategoryAdapter, which loads categories and
 * then calls setupClickListeners to wire the mode buttons and arrows. Browse mode shows cards with
 * plain pager touches. Learn mode routes touches to the gesture detector and keeps the answers
 * array, with one entry per card. markCard records each result and reloads that card from
 * DBManager; once every card in the pager has a non-zero review count it schedules showSummary,
 * which counts right, wrong and scheduled cards.
 */
package com.melsavia.ifiszki.activity.flashcard;

import org.slf4j.LoggerFactory;

import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.ArrayIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.adapter.CategoryProgressAdapter;
import com.melsavia.ifiszki.adapter.pager.ToggleablePagerAdapter;
import com.melsavia.ifiszki.entity.Category;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LearningFlashcardActivity extends StandardFlashcardActivity {

    Button nextButton;

    Button previousButton;

    CategoryProgressAdapter categoryAdapter;

    TextView progressText;

    TextView categoryHeader;

    TextView categoryNameView;

    ImageView cardImage;

    TextView titleView;

    @Inject
    DBManager dbManager;

    // per card: 1 answered right, -1 answered wrong, 0 not answered yet
    Integer[] answers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LearningFlashcardActivity_ binds titleView, progressText and the other views inside
        // setContentView, so every view use below depends on this call coming first.
        setContentView(LayoutIds.learningFlashcard);

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryAdapter.toggle(position);
                // Both mode buttons appear only while at least one category is selected, and they
                // hide again when the last one is deselected.
                getFirstButton().setVisibility(categoryAdapter.hasSelection() ? View.VISIBLE : View.INVISIBLE);
                getSecondButton().setVisibility(categoryAdapter.hasSelection() ? View.VISIBLE : View.INVISIBLE);
            }
        });

        firstButton.setText(getString(StringIds.browseButtonLabel));
        secondButton.setText(getString(StringIds.learnButtonLabel));

        // Hidden until a category click makes a selection.
        firstButton.setVisibility(View.INVISIBLE);
        secondButton.setVisibility(View.INVISIBLE);

        // The spinner lists a default entry followed by one formatted entry per interval value;
        // values {5, 10} give three items.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, LayoutIds.spinnerItem);
        adapter.add(getString(StringIds.defaultIntervalOption));
        String intervalName = getString(StringIds.intervalOptionFormat);
        for(int d : getResources().getIntArray(ArrayIds.intervalValues)) {
            adapter.add(String.format(intervalName, d));
        }
        adapter.setDropDownViewResource(LayoutIds.spinnerItem);
        flashcardCountSpinner.setAdapter(adapter);

        progressText.setText("");

        titleView.setText(getString(StringIds.learnModeTitle));

        setupCategoryAdapter();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    void setupClickListeners() {
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The learning order preference defaults to true here.
                setAnswerShown(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(AppConstants.LEARNING_ORDER_KEY, true));
                // Browse mode consumes no touches, so the pager swipes normally.
                pager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
                List<Flashcard> flashcards = dbManager.getSelectedFlashcards(categoryAdapter.getSelected());

                // Only null stops the switch. An empty list still builds an adapter with a count
                // of 0 and shows "1/0".
                if(flashcards != null) {
                    int count = flashcards.size();

                    Collections.shuffle(flashcards);
                    firstButton.setVisibility(View.INVISIBLE);
                    secondButton.setVisibility(View.INVISIBLE);
                    titleView.setText(getString(StringIds.browseModeTitle));
                    // The header and name are shown only when the lookup returns a category;
                    // otherwise they keep their previous visibility.
                    Category category = dbManager.getSingleSelectedCategory(categoryAdapter.getSelected());
                    if(category != null) {
                        categoryHeader.setVisibility(View.VISIBLE);
                        categoryNameView.setVisibility(View.VISIBLE);
                        categoryNameView.setText(category.categoryName);
                    }

                    // The final true marks browse mode; learn mode passes false.
                    setPagerAdapter(new ToggleablePagerAdapter(getSupportFragmentManager(), count, flashcards, isAnswerShown(), true));
                    pager.setAdapter(getPagerAdapter());

                    pager.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    previousButton.setVisibility(View.INVISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    cardImage.setVisibility(View.VISIBLE);
                    progressText.setText("1/" + Integer.toString(count));
                }
            }
        });

        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAnswerShown(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(AppConstants.LEARNING_ORDER_KEY, true));
                // Learn mode hands each touch to the gesture detector, and its return value
                // decides whether the pager still handles the event.
                pager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return getGestureDetector().onTouchEvent(event);
                    }
                });
                List<Flashcard> flashcards = dbManager.getSelectedFlashcardsForLearning(categoryAdapter.getSelected());

                if(flashcards != null) {
                    int count = flashcards.size();

                    Collections.shuffle(flashcards);
                    firstButton.setVisibility(View.INVISIBLE);
                    secondButton.setVisibility(View.INVISIBLE);
                    titleView.setText(getString(StringIds.learnModeTitle));
                    Category category = dbManager.getSingleSelectedCategory(categoryAdapter.getSelected());
                    if(category != null) {
                        categoryHeader.setVisibility(View.VISIBLE);
                        categoryNameView.setVisibility(View.VISIBLE);
                        categoryNameView.setText(category.categoryName);
                    }

                    setPagerAdapter(new ToggleablePagerAdapter(getSupportFragmentManager(), count, flashcards, isAnswerShown(), false));
                    pager.setAdapter(getPagerAdapter());

                    pager.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    settingsLayout.setVisibility(View.INVISIBLE);
                    previousButton.setVisibility(View.INVISIBLE);
                    cardImage.setVisibility(View.VISIBLE);

                    progressText.setText("1/" + count);
                    // Integer[] starts as nulls, so filling it with 0 keeps the unboxing in
                    // showSummary and isAnswered from failing on unanswered cards.
                    answers = new Integer[flashcards.size()];
                    Arrays.fill(answers, 0);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
            }
        });

        // categoryAdapter must already exist here, which setupCategoryAdapter ensures by building
        // it before calling this method.
        categoryAdapter.setNotifyOnChange(true);
        categoryListView.setAdapter(categoryAdapter);

    }

    public void scheduleSummary() {
        // Waits 1.5 s before showing the summary dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSummary();
            }
        }, 1500L);
    }

    /**
     * Counts over the pager's current list, whose length must not exceed answers; learn mode sizes
     * both from the same list. Example: answers {1, -1, 0}, with two cards having nextReview set,
     * gives right 1, wrong 1, scheduled 2.
     */
    public final void showSummary() {

        int right = 0;
        int wrong = 0;
        int scheduled = 0;

        for(int i = 0; i < getPagerAdapter().flashcards.size(); i++) {

            if(answers[i] == 1) {
                right++;
            } else if(answers[i] == -1) {
                wrong++;
            }
            // A card counts as scheduled whenever its nextReview is set, whatever its answer.
            if(getPagerAdapter().flashcards.get(i).nextReview != null) {
                scheduled++;
            }
        }

        showInfoDialog(String.format(getString(StringIds.summaryTitleFormat), "" + getPagerAdapter().flashcards.size()),
                String.format(getString(StringIds.summaryMessageFormat), "" + right, "" + wrong, "" + scheduled), true);

    }

    public void markCard(int index, boolean correct) {
        if(correct) {
            answers[index] = 1;
        } else {
            answers[index] = -1;
        }
        Flashcard f = getPagerAdapter().getFlashcard(index);
        // The card is reloaded from the database and swapped into the adapter's list, so the pager
        // shows its updated state after the refresh.
        Flashcard refreshed = dbManager.refreshFlashcard(f);

        getPagerAdapter().flashcards.set(index, refreshed);
        refreshPager();

        List<Flashcard> cards = getPagerAdapter().flashcards;
        LoggerFactory.getLogger(LearningFlashcardActivity.class).debug(cards.size()+" is flashcard count");
        // Any card with a review count of 0 ends the method without a summary; with counts 1, 0, 2
        // the loop returns at index 1. Only when every count is non-zero does the summary get
        // scheduled.
        for(int i = 0; i< cards.size(); i++){
            LoggerFactory.getLogger(LearningFlashcardActivity.class).debug("Flashcard "+i+" in pager: "+cards.get(i).toString());
            if(cards.get(i).reviewCount==0){
                return;
            }
        }
        scheduleSummary();
    }

    @Override
    public void setBackVisibility(boolean visible) {
        previousButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final boolean isAnswered(int index) {
        // Only a right answer (1) counts. A value of -1 or 0, or an answers array that is still
        // null before learn mode, gives false.
        return answers != null && answers[index] > 0;
    }

    public void refreshPager() {
        getPagerAdapter().notifyDataSetChanged();
    }

    void setupCategoryAdapter() {
        // Names are added in the same order as cats, one per category, and both lists go to the
        // adapter.
        List<String> categories = new ArrayList<String>();
        List<Category> cats = loadCategories();

        for(Category c : cats) {
            categories.add(c.categoryName);
        }

        categoryAdapter = new CategoryProgressAdapter(this, categories, cats);
        // Called last because it attaches categoryAdapter to the list view.
        setupClickListeners();

    }


}
