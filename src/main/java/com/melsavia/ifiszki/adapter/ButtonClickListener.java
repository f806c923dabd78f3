/*
 * Click listener fixed to one row position; a click asks the owning ProductAdapter's activity to
 * show package info for that position.
 */
package com.melsavia.ifiszki.adapter;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    final ProductAdapter owner;
    private int position;

    ButtonClickListener(ProductAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.showPackageInfo(position);
    }
}
