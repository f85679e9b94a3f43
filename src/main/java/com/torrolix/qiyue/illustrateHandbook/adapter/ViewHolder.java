/*
 * Holds a row's image and title views so getView can skip repeated lookups.
 */
package com.torrolix.qiyue.illustrateHandbook.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	ImageView image;
	TextView title;
}
