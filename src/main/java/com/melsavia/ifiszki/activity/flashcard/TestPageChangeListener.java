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
    // Position 2 with cardCount 10 shows "3/10". cardCount is read again on each selection.
    activity.pageCounter.setText(Integer.toString(position + 1) + "/" + activity.cardCount);
  }
}
