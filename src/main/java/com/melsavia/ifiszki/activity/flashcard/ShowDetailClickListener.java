/*
 * Click handler that shows the detail pane for the pager's current card: it puts a
 * FlashcardDetailFragment into the detail container and hides the navigation controls. It reads
 * the adapter, pager, fragment manager and views from the activity, so these must be set before
 * the first click. With a null adapter it only logs a warning.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.flashcard.FlashcardDetailFragment;

final class ShowDetailClickListener
  implements View.OnClickListener
{
  final StandardFlashcardActivity activity;

  ShowDetailClickListener(StandardFlashcardActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Opens the detail view for the current pager item. The pager keeps its layout space while the
   * navigation controls collapse.
   */
  public final void onClick(View v)
  {
    if (activity.pagerAdapter != null)
    {
      int position = activity.pager.getCurrentItem();

      // The fragment gets the card and its zero-based position from the same pager index.
      Fragment f = new FlashcardDetailFragment(activity.pagerAdapter.getFlashcard(position), position);
      FragmentTransaction fc = activity.fragmentManager.beginTransaction();
      fc.replace(ResourceIds.flashcard_detail_container, f);
      // commit schedules the replace, so the fragment appears after this click handler returns.
      fc.commit();

      activity.dummyPaper.setVisibility(View.GONE);
      activity.settingsLayout.setVisibility(View.GONE);
      activity.secondButton.setVisibility(View.GONE);
      activity.firstButton.setVisibility(View.GONE);
      activity.pager.setVisibility(View.INVISIBLE);
      activity.flashcardInfoView.setVisibility(View.VISIBLE);
      activity.flashcardInfoButton.setVisibility(View.INVISIBLE);
      activity.returnButton.setVisibility(View.VISIBLE);
    }
    else
    {
      activity.logger.warn("Flashcard pager adapter is null, sipping on click");
    }
  }
}
