/*
 * Runnable that hands the coupon, the listener's product, the install flag and the stored e-mail
 * to the activity's redeemCoupon.
 */
package com.melsavia.ifiszki.activity.main;

import com.melsavia.ifiszki.util.AppConstants;

final class RedeemCouponTask
  implements Runnable
{
  final RedeemCouponListener outer;
  final String couponCode;
  final boolean installedFromMarket;

  RedeemCouponTask(RedeemCouponListener outer, String couponCode, boolean installedFromMarket)
  {
    this.outer = outer;
    this.couponCode = couponCode;
    this.installedFromMarket = installedFromMarket;
  }

  @Override
  public final void run()
  {
    // The e-mail is read when the task runs, not when it is built, and is empty when none is
    // stored.
    this.outer.activity.redeemCoupon(this.couponCode, this.outer.product, this.installedFromMarket, this.outer.activity.prefs.getString(AppConstants.USER_EMAIL_KEY, ""));
  }
}
