/*
 * Looks up the inherited product views in the layout that the parent's onCreateView inflates, so
 * that the parent's onActivityCreated can later fill them with the product and the flag image.
 */
package com.melsavia.ifiszki.flashcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.ifiszki.ResourceIds;

public final class ExtendedProductDetailFragment extends ProductDetailFragment {

    private View rootView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root must be stored before the lookups below, because findChildView reads it and
        // returns null while it is unset.
        rootView = super.onCreateView(inflater, container, savedInstanceState);

        this.levelView = (TextView) findChildView(ResourceIds.productLevelText);
        this.imageView = (ImageView) findChildView(ResourceIds.productImageView);
        this.nameView = (TextView) findChildView(ResourceIds.productNameText);
        this.descriptionView = (TextView) findChildView(ResourceIds.productDescriptionText);
        this.priceView = (TextView) findChildView(ResourceIds.productPriceText);

        return rootView;
    }

    private View findChildView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
