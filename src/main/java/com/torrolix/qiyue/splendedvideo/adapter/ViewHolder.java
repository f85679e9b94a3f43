/*
 * Holds a row's frame and title views so recycled rows skip the lookups.
 */
package com.torrolix.qiyue.splendedvideo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	public ImageView frame;
	public TextView title;
}
