package com.melsavia.ifiszki.adapter;

import android.view.View;

/**
 * Forwards a row button click to the adapter's activity, passing the row position fixed when this
 * listener was made.
 */
final class ButtonClickListener implements View.OnClickListener {

    final ListItemAdapter owner;
    private int position;

    ButtonClickListener(ListItemAdapter adapter, int position) {
        owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.onItemButtonClick(position);
    }
}
