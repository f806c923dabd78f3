/*
 * Page-change listener for the audio course pager: on each selection it updates the page counter,
 * sets the review fragment's play state and navigation arrows from the activity, and queues
 * repeated playback for the new card. Word and translation always play. Sentence and double-play
 * come from preferences read once in the constructor, so a later change needs a new listener. The
 * fragment at every position is cast to FlashcardReviewFragment.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.flashcard.AbstractFlashcardFragment;
import com.melsavia.ifiszki.flashcard.FlashcardReviewFragment;
import com.melsavia.ifiszki.util.AppConstants;

public final class AudioCoursePageChangeListener
  extends ViewPager.SimpleOnPageChangeListener
{
  final AudioCourseFlashcardActivity activity;
  private boolean playTranslation;
  private boolean playWord;
  private String pageCount = null;
  private boolean doublePlay;
  private boolean playSentence;

  AudioCoursePageChangeListener(AudioCourseFlashcardActivity activity)
  {
    this.activity = activity;

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(
            activity.getApplicationContext());

    playWord = true;
    playTranslation = true;
    playSentence = prefs.getBoolean(AppConstants.SENTENCE_AUTOPLAY_AUDIO_KEY, false);
    doublePlay = prefs.getBoolean(AppConstants.DOUBLE_PLAY_AUDIO_KEY, false);
  }

  public final void onPageSelected(int position)
  {
    pageCount = Integer.toString(activity.getPagerAdapter().getCount());

    AbstractFlashcardFragment frag = (AbstractFlashcardFragment)activity.getPagerAdapter().instantiateItem(activity.pager,
            position);
    // Positions are zero-based, so position 0 of 8 pages passes 1 and "8" to the format.
    activity.pageCounter.setText(String.format(activity.getString(StringIds.page_counter_format),
            position + 1, pageCount));
    FlashcardReviewFragment flashcardReviewFragment = ((FlashcardReviewFragment)frag);
    flashcardReviewFragment.setPlaying(activity.isPlaying());
    // With 5 pages, position 4 hides the forward arrow and position 0 hides the backward arrow.
    flashcardReviewFragment.setForwardVisible(position < activity.getPagerAdapter().getCount() - 1);
    flashcardReviewFragment.setBackwardVisible(position > 0);
    activity.logger.debug("Playback2 - AudioCourseFlashcardActivity onPageSelected");
    frag.queueRepeatedPlaylist(playWord, playTranslation, playSentence, true, doublePlay);
  }
}
