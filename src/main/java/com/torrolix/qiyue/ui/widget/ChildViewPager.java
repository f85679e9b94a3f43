/*
 * ViewPager that takes every touch for itself and reports taps. It intercepts all events before
 * its children see them and asks its parent not to intercept on down and move. A release within 10
 * pixels of the press on both axes counts as a tap, which goes to the listener and not to the
 * pager.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager{
	private static final String TAG = ChildViewPager.class.getSimpleName();
	private PointF downPoint = new PointF();
	private PointF upPoint = new PointF();
	private Action tapListener;
	
	public ChildViewPager(Context context) {
		super(context);
	}
	
	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always true, so child views never receive touch events.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The point is recorded for every action, so on ACTION_UP it holds the release position.
		upPoint.x = ev.getX();
		upPoint.y = ev.getY();
		
		if(ev.getAction() == MotionEvent.ACTION_DOWN) {
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		if(ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		
		// A release close to the press point counts as a tap
		if(ev.getAction() ==MotionEvent.ACTION_UP
				&& Math.abs(downPoint.x-upPoint.x) < 10.0F && Math.abs(downPoint.y-upPoint.y) < 10.0F) {
			if(tapListener != null)
				tapListener.perform();
			// The tap's up event is consumed here and never reaches the pager, even when no
			// listener is set.
			return true;
		}
		
		return super.onTouchEvent(ev);
	}
	
	public final void setOnTapListener(Action listener) {
		this.tapListener = listener;
	}
}
