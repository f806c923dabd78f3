/*
 * Plain holder for one row's views: three text views, two buttons and an image, with no behaviour
 * of its own.
 */
package com.melsavia.ifiszki.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;
    public Button firstButton;
    public Button secondButton;
    public ImageView imageView;
}
