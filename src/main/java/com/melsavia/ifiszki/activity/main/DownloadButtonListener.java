/*
 * Starts the download of an owned product's content, found from the clicked product's DTO.
 */
package com.melsavia.ifiszki.activity.main;

import android.view.View;

import com.melsavia.ifiszki.dto.ProductDto;
import com.melsavia.ifiszki.entity.OwnedProduct;

final class DownloadButtonListener implements View.OnClickListener {

    final MainScreenActivity activity;
    final ProductDto dto;

    DownloadButtonListener(final MainScreenActivity activity, final ProductDto dto) {
        this.activity = activity;
        this.dto = dto;
    }

    @Override
    public final void onClick(final View view) {
        final OwnedProduct ownedProduct = activity.findOwnedProduct(dto);
        // A null downloaded flag is treated as false, which avoids an unboxing error.
        // findOwnedProduct must return non-null, because its result is read without a check.
        activity.startDownload(ownedProduct.downloaded != null && ownedProduct.downloaded, ownedProduct.url, ownedProduct.productId);
    }

}
