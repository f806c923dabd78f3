/*
 * Shows how far the user's flashcards have progressed. It counts all cards, learning cards and the
 * cards in boxes one to five through DBManager, then writes those counts and two percentage bars
 * into the layout. onCreate sets the layout, starts loadCounts, wires the close button and loads a
 * banner ad. loadCounts fills the count fields and ends by calling updateViews, which only reads
 * them. LearningProgressActivity_ assigns the view fields when setContentView runs; in that class
 * loadCounts runs on a background executor and updateViews is posted back to the UI thread.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.inject.Inject;
import com.melsavia.ifiszki.DrawableIds;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.LevelIconIds;
import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.util.DBManager;

import roboguice.activity.RoboFragmentActivity;

public class LearningProgressActivity extends RoboFragmentActivity {

  /**
   * bindViews in LearningProgressActivity_ assigns these widget fields, not this class, so they
   * stay null unless the activity runs as that subclass.
   */
  TextView titleView;
  TextView subtitleView;
  TextView learnedCountView;
  TextView masteredCountView;
  TextView level1CountView;
  TextView level2CountView;
  TextView level3CountView;
  TextView level4CountView;
  TextView level5CountView;
  Button closeButton;
  ProgressBar learnedProgressBar;
  ProgressBar masteredProgressBar;
  
  @Inject
  DBManager dbManager;
  
  private int totalCount;
  private int learnedCount;
  private int masteredCount;
  private int level1Count;
  private int level2Count;
  private int level3Count;
  private int level4Count;
  private int level5Count;
  
  /**
   * Six label resources in index order 0 to 5; index 0 comes from LevelIconIds and indexes 1 to 5
   * from DrawableIds.
   */
  public static final int[] levelLabelIds = new int[] {
    LevelIconIds.level0Label,
    DrawableIds.level1Label,
    DrawableIds.level2Label,
    DrawableIds.level3Label,
    DrawableIds.level4Label,
    DrawableIds.level5Label
  };
  
  @Override
  public void onCreate(Bundle b) {
    super.onCreate(b);
    setContentView(LayoutIds.learningProgress);
    // Under LearningProgressActivity_ this returns at once, and the counts appear later, once the
    // background queries finish.
    loadCounts();
    closeButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    });
    titleView.setText(getString(StringIds.learningProgressTitle));
    subtitleView.setText("");
    AdView adView = (AdView) findViewById(ResourceIds.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    // The ad request is built on every version but is only loaded on API 14 and above.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      adView.loadAd(adRequest);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  void loadCounts() {
    totalCount = dbManager.getAllFlashcards().size();
    learnedCount = dbManager.getLearningFlashcards().size();
    // Mastered cards are the box 5 cards, the same box that level5Count reads below through a
    // separate query.
    masteredCount = dbManager.getFlashcardsInBox(5).size();
    level1Count = dbManager.getFlashcardsInBox(1).size();
    level2Count = dbManager.getFlashcardsInBox(2).size();
    level3Count = dbManager.getFlashcardsInBox(3).size();
    level4Count = dbManager.getFlashcardsInBox(4).size();
    level5Count = dbManager.getFlashcardsInBox(5).size();
    updateViews();
  }
  
  void updateViews() {
    int l1 = level1Count;
    int l2 = level2Count;
    int l3 = level3Count;
    int l4 = level4Count;
    int l5 = level5Count;
    level1CountView.setText(Integer.toString(l1));
    level2CountView.setText(Integer.toString(l2));
    level3CountView.setText(Integer.toString(l3));
    level4CountView.setText(Integer.toString(l4));
    level5CountView.setText(Integer.toString(l5));
    
    int t = totalCount;
    int lCount = learnedCount;
    int mCount = masteredCount;
    learnedCountView.setText(lCount + " " + getString(StringIds.outOf) + " " + t);
    masteredCountView.setText(mCount + " " + getString(StringIds.outOf) + " " + t);
    // The zero check stops the division below from failing when there are no cards. Integer
    // division truncates, so 37 learned of 120 gives 3700 / 120 = 30 percent.
    if (t != 0) {
      learnedProgressBar.setProgress(lCount * 100 / t);
      masteredProgressBar.setProgress(mCount * 100 / t);
    } else {
      learnedProgressBar.setProgress(0);
      masteredProgressBar.setProgress(0);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
  
}
