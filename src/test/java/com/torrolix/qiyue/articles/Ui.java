package com.torrolix.qiyue.articles;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torrolix.qiyue.downloadmng.DownloadTaskManager;
import com.torrolix.qiyue.update.ToastHelper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** Waiting, list rows and gestures shared by this package's tests. */
final class Ui {

	/** Idles the main looper until the condition holds, for up to 10 s. */
	static void until(Callable<Boolean> condition) throws Exception {
		// 200 tries with a 50 ms sleep each give the 10 s limit, plus the time spent idling.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			// Checked after idling, so results already posted to the main thread count.
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("condition not met in 10 s");
	}

	/** Lays the view out again, as the next frame does after it asks for a layout. */
	static void relayout(View view) {
		view.requestLayout();
		View root = view.getRootView();
		// Measures at the root's current size. The root must have been laid out once already, or
		// this lays it out at 0 x 0.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
	}

	/** Rows of a list without its header and footer views. */
	static int rows(ListView list) {
		// Two data rows with one header and one footer give a count of 4 and 2 rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Pulls the list down by 400 px and lets go. */
	static void pull(ListView list) {
		// All three events share time t, so the 400 px move takes no time at all.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 410, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 410, 0));
	}

	/** The app's singletons keep the first test's context and toast times: start each test anew. */
	static void resetSingletons() {
		// This field is set through reflection, while DownloadTaskManager's instance is assigned
		// directly.
		ReflectionHelpers.setStaticField(ToastHelper.class, "instance", null);
		DownloadTaskManager.instance = null;
	}
}
