/*
 * Opens the product's coupon purchase page through an ACTION_VIEW intent, or shows a short toast
 * when the product has no such URL.
 */
package com.melsavia.ifiszki.activity.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.melsavia.ifiszki.StringIds;
import com.melsavia.ifiszki.dto.ProductDto;

final class BuyCouponListener
  implements View.OnClickListener
{
  final MainScreenActivity activity;
  final ProductDto product;

  BuyCouponListener(MainScreenActivity activity, ProductDto product)
  {
    this.activity = activity;
    this.product = product;
  }

  @Override
  public final void onClick(View view)
  {
    // Only null counts as missing here, so an empty string is still parsed and sent.
    // BuyButtonListener, by contrast, checks for emptiness with StringUtils.isEmpty.
    if (this.product.buyCouponUrl != null)
    {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(this.product.buyCouponUrl));
      this.activity.startActivity(intent);
      return;
    }
    Toast.makeText(this.activity, StringIds.noBuyCouponUrl, Toast.LENGTH_SHORT).show();
  }
}
