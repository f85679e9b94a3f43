/*
 * Banner carousel made of a pager, a title line and a row of page dots. setAdapter and setBanners
 * both set the page count, which drives the dots and the auto-scroll wrap. The banners list
 * supplies titles and tap URLs. Auto-scroll is a runnable posted on this view every 5 seconds from
 * construction. stopAutoScroll clears the flag and removes pending posts, and startAutoScroll sets
 * the flag and posts again.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.adapter.BannerPagerAdapter;
import com.torrolix.qiyue.entity.AdvInfo;
import com.torrolix.qiyue.update.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryWithDot extends RelativeLayout{
	/**
	 * Used for inflating the layout and for creating the dot image views.
	 */
	Context context;
	
	ChildViewPager viewPager;
	TextView titleView;
	private LinearLayout dotsContainer;
	
	List<AdvInfo> banners = new ArrayList<AdvInfo>();
	/**
	 * Page count used for the dots and the wrap. It holds whatever setAdapter or setBanners last
	 * set.
	 */
	int count;

	private BannerPagerAdapter adapter;
	private Runnable autoScrollTask;
	
	/**
	 * Whether this gallery advances on its own.
	 */
	boolean autoScroll;

	public GalleryWithDot(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public GalleryWithDot(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	
	public GalleryWithDot(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}
	
	private void init(){
		View view = LayoutInflater.from(context).inflate(R.layout.gallery_with_dot, this);
		
		titleView = (TextView) view.findViewById(R.id.advertiseTitle);
		viewPager = (ChildViewPager) view.findViewById(R.id.advertiseViewPager);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				updateDots(position);
				// Needs an entry in banners for every page index the pager can select.
				titleView.setText(banners.get(position).getTitle());
			}
		});
		viewPager.setOnTapListener(new Action(){

			@Override
			public void perform() {
				int current = viewPager.getCurrentItem();
				// Guards the case where the pager has more pages than banners, such as while
				// banners is still empty.
				if (current >= banners.size())
					return;
				String url = banners.get(current).getUrl();
				FileUtils.openUrl(context, url);
			}
		});

		dotsContainer = (LinearLayout) view.findViewById(R.id.dotsContainer);
		
		autoScroll = true;
		// Advances to the next page every 5 seconds, wrapping to the first
		autoScrollTask = new Runnable(){

			@Override
			public void run() {
				// With the flag off, the runnable returns without reposting, which ends the cycle.
				if (autoScroll) {
					int item = viewPager.getCurrentItem();
					// With count 4, page 3 wraps to 0 and page 1 advances to 2.
					if (item == count - 1) {
						item = 0;
					} else {
						item++;
					}

					viewPager.setCurrentItem(item, true);

					// Removing before posting keeps at most one pending copy of this runnable.
					removeCallbacks(this);
					postDelayed(this, 5000L);
				}
			}
		};
		// The first advance is scheduled at construction, before any adapter is set.
		postDelayed(autoScrollTask, 5000L);
	}
	
	public final void setAdapter(FragmentPagerAdapter adapter){
		if(viewPager != null && adapter != null){
			this.viewPager.setAdapter(adapter);
			// count reflects the adapter at this moment. The cast below needs a BannerPagerAdapter
			// and throws ClassCastException after the pager already holds the adapter.
			count = adapter.getCount();
			updateDots(0);
			
			this.adapter = (BannerPagerAdapter) adapter;
		}
	}
	
	public final void setBanners(List<AdvInfo> banners){
		this.banners = banners;
		// A null list throws here. When an adapter is set, an empty list throws at get(0) below.
		count = this.banners.size();
		updateDots(0);
		
		if(adapter != null){
			// Shows the first banner's title to match the dots being reset to page 0.
			titleView.setText(this.banners.get(0).getTitle());
			adapter.setAdvInfos(banners);
		}
	}
	
	public final void stopAutoScroll(){
		if(autoScroll){
			// Clearing the flag also stops a run already under way from reposting.
			autoScroll = false;
		}
		if(autoScrollTask != null){
			removeCallbacks(autoScrollTask);
		}
	}
	
	public final void startAutoScroll(){
		// The flag check keeps a second copy from being posted while a cycle is running.
		if(!autoScroll && autoScrollTask != null){
			autoScroll = true;
			postDelayed(autoScrollTask, 5000L);
		}
	}

	private void updateDots(int index){
		// All dots are rebuilt on each call, one per page, with only the index one selected. For
		// example, count 3 and index 1 gives default, selected, default.
		dotsContainer.removeAllViews();
		
		// One params object is shared by every dot.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		
		for(int i = 0; i < count; i++){
			ImageView view = new ImageView(context);
			
			view.setLayoutParams(layoutParams);
			view.setScaleType(ImageView.ScaleType.CENTER);
			view.setImageResource(R.drawable.feature_dot_default);
			
			if(i == index){
				view.setImageResource(R.drawable.feature_dot_selected);
			}
			
			dotsContainer.addView(view, i);
		}
	}
}
