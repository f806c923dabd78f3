/*
 * Click handler of the coupon dialog: it reads the entered code and the installed-from-Play flag,
 * closes the dialog, then passes a RedeemCouponTask to runWithAccountEmail.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;
import android.widget.EditText;

import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.util.AppConstants;

final class RedeemCouponListener
  implements View.OnClickListener
{
  final MainScreenActivity activity;
  final EditText couponCodeInput;
  final ProductDto product;

  RedeemCouponListener(MainScreenActivity activity, EditText couponCodeInput, ProductDto product)
  {
    this.activity = activity;
    this.couponCodeInput = couponCodeInput;
    this.product = product;
  }

  @Override
  public final void onClick(View view)
  {
    // The code is taken as typed, with no trimming; an empty entry is passed on as it stands.
    String couponCode = this.couponCodeInput.getText().toString();
    // The flag counts as false when it was never stored.
    boolean bool = this.activity.prefs.getBoolean(AppConstants.APP_INSTALLED_FROM_PLAY_KEY, false);
    this.activity.activeDialog.dismiss();
    this.activity.runWithAccountEmail(new RedeemCouponTask(this, couponCode, bool));
  }
}
