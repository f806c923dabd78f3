package com.melsavia.ifiszki.activity.main;

import android.view.View;

final class MenuToggleListener implements View.OnClickListener {
   final MainScreenActivity activity;

   private MenuToggleListener(MainScreenActivity activity) {
      this.activity = activity;
   }

   MenuToggleListener(MainScreenActivity activity, byte b) {
      this(activity);
   }

   @Override
   public final void onClick(View view) {
      // Acts only while the info panel is visible; otherwise the click does nothing. Hidden
      // views keep their space, while the back button is removed from layout.
      if(this.activity.infoPanel.getVisibility() == View.VISIBLE) {
         this.activity.infoPanel.setVisibility(View.INVISIBLE);
         this.activity.backButton.setVisibility(View.GONE);
         this.activity.buyButton.setVisibility(View.INVISIBLE);
         this.activity.downloadButton.setVisibility(View.INVISIBLE);
         this.activity.appInfo.isOwned();
         this.activity.arrowImage.setVisibility(View.INVISIBLE);
         this.activity.subtitleView.setText("");
         this.activity.menuButton.setVisibility(View.VISIBLE);
      }
   }
}
