/*
 * Click handler that starts PrefsActivity_ from the StandardFlashcardActivity it holds, opening
 * the preferences screen on top of the flashcard screen.
 */
package com.melsavia.ifiszki.activity.flashcard;

import android.content.Intent;
import android.view.View;

import com.melsavia.ifiszki.activity.preference.PrefsActivity_;

final class SettingsClickListener
  implements View.OnClickListener
{
  final StandardFlashcardActivity activity;

  SettingsClickListener(StandardFlashcardActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    Intent settingsIntent = new Intent(activity, PrefsActivity_.class);
    activity.startActivity(settingsIntent);
  }
}
