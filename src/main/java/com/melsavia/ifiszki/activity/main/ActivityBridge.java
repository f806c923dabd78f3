/*
 * Extends the flashcard activity base and keeps the main screen activity passed in; the byte
 * constructor just forwards it.
 */
package com.melsavia.ifiszki.activity.main;

import com.melsavia.ifiszki.activity.flashcard.AbstractFlashcardActivity;

final class ActivityBridge extends AbstractFlashcardActivity {
   final MainScreenActivity activity;

   private ActivityBridge(MainScreenActivity activity) {
      this.activity = activity;
   }

   ActivityBridge(MainScreenActivity activity, byte b) {
      this(activity);
   }
}
