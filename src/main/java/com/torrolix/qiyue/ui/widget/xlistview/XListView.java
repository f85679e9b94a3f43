package com.torrolix.qiyue.ui.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrolix.qiyue.R;

/**
 * A ListView with a pull-to-refresh header and a load-more footer. Pulling the header down past
 * its height and letting go refreshes; tapping the footer, or pulling up at the end of the list,
 * loads more while load more is enabled and not already loading.
 */
public class XListView extends ListView {
	private OnLoadListener listener;
	private View header;
	private TextView headerHint;
	private View headerProgress;
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;
	private int refreshHeight;
	/**
	 * -1 until the first ACTION_DOWN sets it.
	 */
	private float lastY = -1;
	private float downY;
	private boolean refreshing;
	private boolean pulled;
	private boolean loadingMore;
	private boolean loadMoreEnabled = true;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// 60 dp in pixels. At density 2 that is 120 px, the pull needed to refresh.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = inflater.inflate(R.layout.xlistview_header, this, false);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		headerProgress = header.findViewById(R.id.xlistview_header_progress);
		// ListView measures a header row of height 0 at its natural height, so the row is a
		// container and the pull changes the height of the hint inside it.
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// The header is not selectable, so a tap on it starts no item click.
		addHeaderView(headerRow, null, false);
		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progress);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is not selectable either; only footerContent's own click listener loads more.
		addFooterView(footer, null, false);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows or hides the footer; enabling it also ends a load more in progress.
	 */
	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		if (enabled) {
			// Enabling clears loadingMore, so the next tap is accepted. Disabling leaves the
			// loading state as it is.
			finishLoadMore();
		}
		footerContent.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void finishRefresh() {
		refreshing = false;
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		// Height 0 hides the header until the next pull.
		setHeaderHeight(0);
	}

	public void finishLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// At most one load more runs at a time.
		if (!loadMoreEnabled || loadingMore) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_loading);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// The clamp keeps an upward move from giving a negative height.
		header.getLayoutParams().height = Math.max(height, 0);
		header.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both the last and the down position are reset on every touch.
			lastY = ev.getRawY();
			downY = lastY;
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			int height = header.getLayoutParams().height;
			// The header follows the finger only at the top of the list and when not refreshing. A
			// downward move opens it; an upward move only shrinks an already open header.
			if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				// Damping: a 90 px finger move grows the header by 50 px.
				setHeaderHeight(height + (int) (deltaY / 1.8f));
				// The hint is set from the height before this move is added.
				headerHint.setText(height > refreshHeight ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				pulled = true;
				// Consuming the move keeps the list from scrolling with the pull.
				return true;
			}
			break;
		default:
			// Every other action lands here, UP and CANCEL included. The header then stays at
			// refreshHeight until finishRefresh.
			if (!refreshing && header.getLayoutParams().height > refreshHeight) {
				refreshing = true;
				setHeaderHeight(refreshHeight);
				headerProgress.setVisibility(View.VISIBLE);
				headerHint.setText(R.string.xlistview_header_hint_loading);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
				// Pull-up: on release, the finger moved up more than half the refresh height and
				// the last row, the footer, is visible. getCount counts header and footer.
				if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getRawY() > refreshHeight / 2
						&& getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}
			if (pulled) {
				// the list saw no move of this touch: a cancel keeps it from taking the pull for a tap
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
