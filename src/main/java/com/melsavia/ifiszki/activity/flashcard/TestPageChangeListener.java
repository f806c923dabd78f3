package com.melsavia.ifiszki.activity.flashcard;

import android.support.v4.view.ViewPager;

final class TestPageChangeListener
  extends ViewPager.SimpleOnPageChangeListener
{
  final TestFlashcardActivity activity;

  TestPageChangeListener(TestFlashcardActivity activity)
  {
    this.activity = activity;
  }

  public final void onPageSelected(int position)
  {
    // Position 2 with questionCount 10 shows "3/10". questionCount is read again on each selection.
    activity.progressText.setText(Integer.toString(position + 1) + "/" + activity.questionCount);
  }
}
