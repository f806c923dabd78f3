/*
 * Reacts to a tap in the product list by choosing among three paths from the product's ownership
 * record. Products not owned go to purchase, owned and downloaded ones are loaded and shown in the
 * current-package header, and owned ones not yet downloaded open the download dialog.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;
import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.entity.OwnedProduct;

final class ProductClickListener implements AdapterView.OnItemClickListener {
   final MainScreenActivity activity;

   private ProductClickListener(MainScreenActivity activity) {
      this.activity = activity;
   }

   ProductClickListener(MainScreenActivity activity, byte b) {
      this(activity);
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Section rows are list headings and ignore taps.
      if(!((ProductDto)this.activity.productAdapter.getItem(position)).isSection) {
         ProductDto product = (ProductDto)this.activity.productAdapter.getItem(position);
         OwnedProduct ownedProduct = this.activity.findOwnedProduct(product);
         if(ownedProduct == null) {
            MainScreenActivity.logger.debug("Product {} is not yet bought", product.id);
            // isEmpty is true for null and for an empty string, so a product without a coupon link
            // starts the purchase directly, while one with a link shows the buy dialog first.
            if(org.apache.commons.lang3.StringUtils.isEmpty(product.buyCouponUrl)) {
               this.activity.startPurchase(product);
            } else {
               this.activity.showBuyDialog(product);
            }
         } else if(ownedProduct.downloaded != null && ownedProduct.downloaded) {
            this.activity.loadPackage(product.id, true);
            TextView nameView = (TextView)this.activity.findViewById(ResourceIds.currentPackageName);
            nameView.setText(product.name);
            ImageView iconView = (ImageView)this.activity.findViewById(ResourceIds.currentPackageIcon);
            int iconResource = this.activity.appInfo.getSmallFlagImage();
            iconView.setImageResource(iconResource);
         } else {
            MainScreenActivity.logger.debug("Package with ID: {} is not downloaded yet", product.id);
            this.activity.showDownloadDialog(ownedProduct);
         }
      }
   }
}
