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
   * Opens the detail view for the current pager item. 8, 4 and 0 are View.GONE, INVISIBLE and
   * VISIBLE. The pager keeps its layout space while the navigation controls collapse.
   */
  public final void onClick(View v)
  {
    // With no adapter, the click is only logged and the visibility stays as it was.
    if (activity.pagerAdapter != null)
    {
      int position = activity.pager.getCurrentItem();

      Fragment f = new FlashcardDetailFragment(activity.pagerAdapter.getFlashcard(position), position);
      FragmentTransaction fc = activity.fragmentManager.beginTransaction();
      fc.replace(ResourceIds.flashcard_detail_container, f);
      // Commit is asynchronous, so the fragment is attached after this method returns.
      fc.commit();

      activity.dummyPaper.setVisibility(8);
      activity.settingsLayout.setVisibility(8);
      activity.secondButton.setVisibility(8);
      activity.firstButton.setVisibility(8);
      activity.pager.setVisibility(4);
      activity.flashcardInfoView.setVisibility(0);
      activity.flashcardInfoButton.setVisibility(4);
      activity.returnButton.setVisibility(0);
    }
    else
    {
      activity.logger.warn("Flashcard pager adapter is null, sipping on click");
    }
  }
}
