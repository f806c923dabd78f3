package com.melsavia.ifiszki.activity.main;

import android.view.View;
import android.widget.ImageView;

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
      // Acts only while the info panel is visible (0 is View.VISIBLE); otherwise the click does
      // nothing. Hidden views keep their space, while the back button is removed from layout.
      if(this.activity.infoPanel.getVisibility() == 0) {
         this.activity.infoPanel.setVisibility(4);
         this.activity.backButton.setVisibility(8);
         this.activity.buyButton.setVisibility(4);
         this.activity.downloadButton.setVisibility(4);
         ImageView arrow = this.activity.arrowImage;
         this.activity.appInfo.isOwned();
         arrow.setVisibility(4);
         this.activity.subtitleView.setText("");
         this.activity.menuButton.setVisibility(0);
      }
   }
}
