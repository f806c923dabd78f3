/*
 * Shows a product's name, price, description and level, plus a small flag image from the injected
 * PurchaseInfo. setProduct must be called before onActivityCreated. The view fields are never
 * looked up here, so a subclass such as ExtendedProductDetailFragment must assign them in
 * onCreateView.
 */
package com.melsavia.ifiszki.flashcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.ifiszki.LayoutIds;
import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.util.splash.PurchaseInfo;

import roboguice.fragment.RoboFragment;

public class ProductDetailFragment extends RoboFragment {

    TextView nameView;

    TextView priceView;

    TextView levelView;

    TextView descriptionView;

    ImageView imageView;

    @Inject
    PurchaseInfo imageResolver;

    private ProductDto product;

    public final void setProduct(final ProductDto product) {
        this.product = product;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.productDetail, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageView.setImageResource(imageResolver.getSmallFlagImage());
        // Without a product, only the flag image is set.
        if (product != null) {
            nameView.setText(product.name);
            priceView.setText(product.price);
            descriptionView.setText(product.description);
            // With a null level the view is GONE, so it takes no space.
            levelView.setVisibility(product.level == null ? View.GONE : View.VISIBLE);
            levelView.setText(product.level);
        }
    }

}
