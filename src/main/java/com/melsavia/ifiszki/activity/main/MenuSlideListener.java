/*
 * Completes each slide of the side menu. At the start it disables both lists, makes the header
 * clickable and records the overlay's position. At the end it reads menuOpen, which still holds
 * the state from before the slide, lays the panel out at its final spot, flips the flag and
 * enables the list now in view.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.animation.Animation;
import android.widget.LinearLayout;

final class MenuSlideListener implements Animation.AnimationListener {
   final MainScreenActivity activity;

   private MenuSlideListener(MainScreenActivity activity) {
      this.activity = activity;
   }

   MenuSlideListener(MainScreenActivity activity, byte b) {
      this(activity);
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      if(this.activity.menuOpen) {
         MainScreenActivity.logger.debug("Menu slide back");
         // A zero-width spacer as tall as the panel takes no horizontal space once the menu is
         // closed.
         LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(0, this.activity.slidingPanel.getMeasuredHeight());
         this.activity.spacer.setLayoutParams(spacerParams);
         LinearLayout panel = (LinearLayout) this.activity.slidingPanel;
         int width = panel.getMeasuredWidth();
         int height = panel.getMeasuredHeight();
         panel.layout(0, 0, width, height);
         this.activity.menuOpen = false;
         this.activity.appInfo.isOwned();
         this.activity.productList.setEnabled(true);
         this.activity.headerView.setClickable(false);
      } else {
         MainScreenActivity.logger.debug("Menu slide in");
         LinearLayout panel = (LinearLayout) this.activity.slidingPanel;
         int left = this.activity.slideDistance;
         // The panel sits shifted right by slideDistance: a slideDistance of 200 and a width of
         // 480 give left 200 and right 680.
         int right = this.activity.slideDistance + panel.getMeasuredWidth();
         int height = panel.getMeasuredHeight();
         panel.layout(left, 0, right, height);
         this.activity.slidingPanel.setEnabled(true);
         this.activity.menuOpen = true;
         this.activity.menuList.setEnabled(true);
      }
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {}

   @Override
   public final void onAnimationStart(Animation animation) {
      this.activity.menuList.setEnabled(false);
      this.activity.appInfo.isOwned();
      this.activity.productList.setEnabled(false);
      this.activity.headerView.setClickable(true);
      this.activity.overlayTop = this.activity.overlay.getTop();
      this.activity.overlayLeft = this.activity.overlay.getLeft();
   }
}
