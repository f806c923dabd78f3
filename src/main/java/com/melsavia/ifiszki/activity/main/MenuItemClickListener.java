/*
 * Handles taps on the main screen's side menu by opening the activity bound to the tapped entry,
 * using the shared selectedIndex field on the main screen activity.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;
import android.widget.AdapterView;

import com.melsavia.ifiszki.activity.flashcardmanager.FlashcardManagerActivity_;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
   final MainScreenActivity activity;

   private MenuItemClickListener(MainScreenActivity activity) {
      this.activity = activity;
   }

   MenuItemClickListener(MainScreenActivity activity, byte b) {
      this(activity);
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      this.activity.selectedIndex = position;
      // position 0 is not a menu entry
      if(this.activity.selectedIndex > 0) {
         MainScreenActivity screen = this.activity;
         // Entries are offset by one from list positions, so position 3 opens menuItems[2].
         Class target = this.activity.menuItems[this.activity.selectedIndex - 1].target;
         // The flashcard manager opens through startFullVersionActivity; every other target goes
         // through startMenuActivity.
         if(target.equals(FlashcardManagerActivity_.class)) {
            screen.startFullVersionActivity(target);
         } else {
            screen.startMenuActivity(target);
         }

         this.activity.selectedIndex = -1;
      }
   }
}
