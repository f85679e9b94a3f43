/*
 * Row widget that inflates a title text and a star image into itself but sets no content on them.
 * Only the XML constructors exist, so it cannot be built in code from a context alone.
 */
package com.torrolix.qiyue.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;

public class DrawStarWedgit extends LinearLayout{
	/**
	 * Static and overwritten by each construction, so it holds the latest instance's context.
	 */
	public static Context context;
	
	private TextView titleView;
	private ImageView starView;
	
	@SuppressLint("NewApi")
	public DrawStarWedgit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DrawStarWedgit(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context){
		this.context = context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.star_view, this);
		titleView = (TextView) view.findViewById(R.id.pubAttributeTitle);
		starView = (ImageView) view.findViewById(R.id.pubAttributeViewStar);
	}
}
