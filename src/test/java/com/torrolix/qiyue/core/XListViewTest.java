/*
 * Builds an XListView with a two-item adapter in a bare activity, counts refresh, load-more and
 * item-click callbacks in fields, and drives it by clicking the footer and dispatching synthetic
 * drags. The list shows a header row at position 0 and a footer row at the end, so two items make
 * four rows. Tests check which callbacks fire, and when the footer's hint and visibility and the
 * header's height change.
 */
package com.torrolix.qiyue.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.ui.widget.xlistview.OnLoadListener;
import com.torrolix.qiyue.ui.widget.xlistview.XListView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The list view's pull-to-refresh and load-more callbacks and their enabled state.
 */
@RunWith(RobolectricTestRunner.class)
public class XListViewTest {
	private XListView list;
	/**
	 * Callback counters; JUnit makes a new instance for each test, so each starts at 0.
	 */
	private int refreshes;
	private int loads;
	private int clicks;

	@Before
	public void setUp() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		list = new XListView(controller.get());
		list.setAdapter(new ArrayAdapter<String>(controller.get(), android.R.layout.simple_list_item_1,
				Arrays.asList("a", "b")));
		list.setOnLoadListener(new OnLoadListener() {
			public void onRefresh() {
				refreshes++;
			}

			public void onLoadMore() {
				loads++;
			}
		});
		list.setOnItemClickListener((parent, view, position, id) -> clicks++);
		controller.get().setContentView(list);
		// start, resume and visible attach the list to a window so it is laid out and receives
		// touch events.
		controller.start().resume().visible();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * getAdapter gives the list's own adapter with header and footer, so the last position is the
	 * footer view and position 0 is the header.
	 */
	private View footer() {
		return list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	private View header() {
		return list.getAdapter().getView(0, null, list);
	}

	/**
	 * Drags from y=10 down by distance in two equal moves 10 ms apart, lifts, then advances the
	 * main looper 200 ms so the header's animation can end. pull(0) is a plain tap on the first
	 * row.
	 */
	private void pull(float distance) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 10 + distance / 2, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
	}

	@Test
	public void headerAndFooterRowsReportNoItemId() {
		// Two items plus header and footer give 4; positions 0 and 3 are those extra rows and
		// report -1, while position 1 is the first item, id 0.
		assertEquals(4, list.getCount());
		assertEquals(-1, list.getItemIdAtPosition(0));
		assertEquals(0, list.getItemIdAtPosition(1));
		assertEquals(-1, list.getItemIdAtPosition(3));
	}

	@Test
	public void footerLoadsMoreOnlyWhileEnabledAndNotLoading() {
		View more = footer().findViewById(R.id.xlistview_footer_content);
		TextView hint = (TextView) footer().findViewById(R.id.xlistview_footer_hint);
		// The first click starts loading and shows the loading hint; a second click while loading
		// is ignored.
		more.performClick();
		assertEquals(1, loads);
		assertEquals(list.getContext().getString(R.string.xlistview_footer_hint_loading), hint.getText().toString());
		more.performClick();
		assertEquals(1, loads);

		// finishLoadMore lets the next click load again, and setLoadMoreEnabled(true) restores the
		// normal hint.
		list.finishLoadMore();
		more.performClick();
		assertEquals(2, loads);
		list.setLoadMoreEnabled(true);
		assertEquals(list.getContext().getString(R.string.xlistview_footer_hint_normal), hint.getText().toString());
		more.performClick();
		assertEquals(3, loads);

		// Disabled, the footer content is GONE and clicks load nothing even after finishLoadMore.
		list.setLoadMoreEnabled(false);
		assertEquals(View.GONE, more.getVisibility());
		list.finishLoadMore();
		more.performClick();
		assertEquals(3, loads);
		assertEquals(0, refreshes);
	}

	@Test
	public void pullingTheHeaderDownRefreshesOnceUntilFinished() {
		assertEquals(0, header().getHeight());
		// A 30 px drag is too short to refresh and the header stays at height 0; the zero-distance
		// pull counts as a tap on the first row.
		pull(30);
		assertEquals(0, refreshes);
		assertEquals(0, header().getHeight());
		pull(0);
		assertEquals(1, clicks);

		// A 400 px drag fires one refresh; a second drag while still refreshing does not fire
		// another.
		pull(400);
		assertEquals(1, refreshes);
		pull(400);
		assertEquals(1, refreshes);

		// Only finishRefresh collapses the header and allows the next refresh.
		list.finishRefresh();
		ShadowLooper.idleMainLooper();
		assertEquals(0, header().getHeight());
		pull(400);
		assertEquals(2, refreshes);
		assertEquals(0, loads);
		// every pull started on the first item and opened nothing but the tap
		assertEquals(1, clicks);
	}
}
