/*
 * Page-change listener for the standard flashcard pager that queues the selected card's audio and
 * updates the page counter on each selection. Which parts play is read from preferences once in
 * the constructor, with word off, translation on and sentence off by default. Later preference
 * changes need a new listener.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.flashcard.AbstractFlashcardFragment;
import com.melsavia.ifiszki.util.AppConstants;

public final class StandardPageChangeListener
  extends ViewPager.SimpleOnPageChangeListener
{
  final StandardFlashcardActivity activity;
  private boolean playTranslation;
  private boolean playWord;
  private boolean playSentence;
  private String pageCount = null;

  StandardPageChangeListener(StandardFlashcardActivity activity)
  {
    this.activity = activity;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
            activity.getApplicationContext());
    playWord = prefs.getBoolean(AppConstants.WORD_AUTOPLAY_KEY, false);
    playTranslation = prefs.getBoolean(AppConstants.TRANSLATION_AUTOPLAY_KEY, true);
    playSentence = prefs.getBoolean(AppConstants.SENTENCE_AUTOPLAY_KEY, false);
  }

  public final void onPageSelected(int position)
  {
    pageCount = Integer.toString(activity.getPagerAdapter().getCount());

    AbstractFlashcardFragment frag = (AbstractFlashcardFragment)activity.pagerAdapter.instantiateItem(activity.pager,
            position);
    activity.logger.debug("Playback2 - StandardFlashcardActivity onPageSelected");
    // The last flag comes from the fragment itself, so playback also follows the state of that
    // card's show button.
    frag.queuePlaylist(playWord, playTranslation, playSentence, true, frag.isShowButtonHidden());
    // Position 2 of 10 pages passes 3 and "10" to the counter format.
    activity.pageCounter.setText(String.format(activity.getString(StringIds.page_counter_format),
            position + 1, pageCount));
  }
}
