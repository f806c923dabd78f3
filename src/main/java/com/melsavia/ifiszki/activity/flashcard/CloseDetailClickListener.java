/*
 * Click handler that calls closeDetail on the StandardFlashcardActivity it was constructed with;
 * the activity does all the work.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.view.View;

final class CloseDetailClickListener
  implements View.OnClickListener
{
  final StandardFlashcardActivity activity;

  CloseDetailClickListener(StandardFlashcardActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    activity.closeDetail();
  }
}
