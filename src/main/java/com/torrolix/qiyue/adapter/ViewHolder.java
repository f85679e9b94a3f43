/*
 * Holds a category row's four child views so recycled rows skip findViewById.
 */
package com.torrolix.qiyue.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    ImageView cover;
    TextView titleView;
    TextView dateView;
    ImageView downloadButton;

    ViewHolder() {}
}
