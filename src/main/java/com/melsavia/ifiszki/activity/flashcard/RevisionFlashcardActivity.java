/*
 * Runs a revision session over flashcards shown in a ViewPager. Due cards are shuffled and cut
 * down to a batch size chosen in settings; onKnown then removes the current card and onUnknown
 * moves it to the end. onStart does one-time setup and calls loadCards, which picks the batch and
 * calls loadNextBatch. loadNextBatch shows a start message or, when nothing is due, offers the
 * repeat cards. cards, remainingCount, totalCards and initialBatchSize are shared by all these
 * steps. In RevisionFlashcardActivity_, loadCards and restartBatch run off the UI thread, while
 * loadNextBatch and finishDialog are posted back to it.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.ArrayIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.adapter.pager.ReorderablePagerAdapter;
import com.melsavia.ifiszki.entity.Flashcard;
import com.melsavia.ifiszki.flashcard.ReviewCallbacks;
import com.melsavia.ifiszki.util.AppConstants;
import com.melsavia.ifiszki.util.DBManager;

import java.util.Collections;
import java.util.List;

public class RevisionFlashcardActivity extends StandardFlashcardActivity implements ReviewCallbacks {

  ViewPager cardPager;
  ViewGroup cardContainer;
  TextView messageView;
  TextView cardCounterView;
  Button startButton;
  ImageView cardImageView;
  @Inject
  DBManager dbManager;
  
  /**
   * The current batch; once trimmed it is a subList view of the shuffled list.
   */
  private List<Flashcard> cards;
  /**
   * Holds the limit read from settings only briefly, then the batch size, then counts down with
   * each known card.
   */
  private int remainingCount;
  /**
   * The number of candidate cards before trimming, so totalCards - initialBatchSize is how many
   * were left out of the batch.
   */
  private int totalCards;
  private int initialBatchSize;
  /**
   * Guards onStart, so the setup runs once per activity instance and not on every return to the
   * foreground.
   */
  private boolean started = false;
  SharedPreferences preferences;
  
  @Override
  protected void onStart() {
    super.onStart();
    // Assigned on every start, before the started check, because loadCards and restartBatch read
    // the revision limit from it.
    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    if (started) return;
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    // In RevisionFlashcardActivity_ this returns immediately, so the visibility and button setup
    // below happens before the cards and the pager exist.
    loadCards();
    
    cardPager.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View v, MotionEvent event) {
        return getGestureDetector().onTouchEvent(event);
      }
    });

    startButton.setVisibility(View.VISIBLE);
    cardPager.setVisibility(View.VISIBLE);
    cardContainer.setVisibility(View.INVISIBLE);
    
    messageView.setText(getString(StringIds.revisionTitle));
    // Defaults to true when no order preference has been saved.
    setAnswerShown(pref.getBoolean(AppConstants.REVISION_ORDER_KEY, true));
    firstButton.setVisibility(View.INVISIBLE);
    secondButton.setVisibility(View.INVISIBLE);
    
    cardImageView.setVisibility(View.VISIBLE);
    started = true;
  }

  private void setupPager() {
    setPagerAdapter(new ReorderablePagerAdapter(getSupportFragmentManager(), remainingCount, cards, isAnswerShown()));
    // The counter starts at card 1 of the list size.
    cardCounterView.setText(String.format(getString(StringIds.cardCounterFormat), 1, Integer.toString(cards.size())));
    cardPager.setAdapter(getPagerAdapter());
  }
  
  @Override
  public void onKnown() {
    // Decremented before the counter update, so the counter shows the new remaining count. At 0
    // the summary reports the batch size and the due cards left out; for example, 30 due with a
    // limit of 20 gives 20 and 10.
    remainingCount--;
    ((ReorderablePagerAdapter)getPagerAdapter()).removeFlashcard(cardPager.getCurrentItem());
    cardCounterView.setText(String.format(getString(StringIds.cardCounterFormat), cardPager.getCurrentItem() + 1, remainingCount));
    if (remainingCount == 0) {
      showInfoDialog(String.format(getString(StringIds.revisionSummaryFormat), initialBatchSize, totalCards - initialBatchSize), "", true);
    }
  }
  
  /**
   * The card stays in the batch, so remainingCount is unchanged.
   */
  @Override
  public void onUnknown() {
    ((ReorderablePagerAdapter)getPagerAdapter()).moveToEnd(cardPager.getCurrentItem());
  }
  
  void loadCards() {
    cards = dbManager.getDueFlashcards();
    Collections.shuffle(cards);
    // The settings value is an index into the revisionLimits array, defaulting to index 2.
    remainingCount = getResources().getIntArray(ArrayIds.revisionLimits)[preferences.getInt(AppConstants.REVISION_LIMIT_KEY, 2)];
    totalCards = cards.size();
    // Trim only when the list is more than a few cards over the limit
    if (remainingCount + 4 < cards.size()) {
      // With a limit of 20, a list of 24 due cards stays whole (24 is not above 20 + 4), while 25
      // are cut to 20.
      cards = cards.subList(0, remainingCount);
    }
    // Recomputed from the list, so it matches the batch whether or not it was trimmed, including 0
    // when nothing is due.
    remainingCount = cards.size();
    initialBatchSize = remainingCount;
    loadNextBatch();
  }
  
  void loadNextBatch() {
    // An empty batch switches the session to the repeat cards, and totalCards is overwritten with
    // their count.
    if (cards.size() == 0) {
      cards = dbManager.getRepeatFlashcards();
      totalCards = cards.size();
      // More than 150 repeats first asks the user: No closes the activity, and Review runs
      // restartBatch on this list.
      if(totalCards > 150)
      {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND );
        dialog.setContentView(LayoutIds.revisionDialog);
        TextView message = (TextView)dialog.findViewById(ResourceIds.dialogMessage);
        message.setText(getString(StringIds.manyRepeatsMessage));
        
        Button reviewButton = (Button)dialog.findViewById(ResourceIds.dialogReviewButton);
        Button noButton = (Button)dialog.findViewById(ResourceIds.dialogNoButton);
        noButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            dialog.dismiss();
            finish();
          }
        });
        
        reviewButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            restartBatch(dialog);
            
          }
          
        });
        
        dialog.show();
      }
      else if (dbManager.hasRecentReview())
      {
        showInfoDialog(getString(StringIds.nothingDueTitle), getString(StringIds.nothingDueMessage), true);
      } 
      else
      {
        showInfoDialog(getString(StringIds.noCardsTitle), getString(StringIds.noCardsMessage), true);
      }
    } 
    else
    {
      showInfoDialog(String.format(getString(StringIds.revisionStartFormat), remainingCount, totalCards), "", false);
    }
    // Runs in every branch, so when the due list was empty the pager gets the repeat list with
    // remainingCount still 0.
    setupPager();
  }

  public void restartBatch(Dialog dialog)
  { 
      // Applies the same limit and trim rule as loadCards, here to the repeat list, while
      // totalCards still counts all repeats.
      remainingCount = getResources().getIntArray(ArrayIds.revisionLimits)[preferences.getInt(AppConstants.REVISION_LIMIT_KEY, 2)];
      if (remainingCount + 4 < cards.size()) {
        cards = cards.subList(0, remainingCount);
      }
      remainingCount = cards.size();
      initialBatchSize = remainingCount;
      finishDialog(dialog);
  }

  public void finishDialog(Dialog dialog)
  {
    dialog.dismiss();
    if (cards.size() == 0) {
      showInfoDialog(getString(StringIds.nothingDueTitle), getString(StringIds.nothingDueMessage), true);
    } else {
      showInfoDialog(String.format(getString(StringIds.revisionStartFormat), remainingCount, totalCards), "", false);
      // The pager is rebuilt with the trimmed batch, replacing the one set up by loadNextBatch.
      setupPager();
    }
  }
  
  @Override
  protected void onStop() {
    super.onStop();
  }
}
