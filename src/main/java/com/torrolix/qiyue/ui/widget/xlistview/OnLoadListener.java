package com.torrolix.qiyue.ui.widget.xlistview;

/**
 * Pull-to-refresh and load-more callbacks of {@link XListView}, called on the main thread.
 */
public interface OnLoadListener {
	/**
	 * Called when the header is let go after being pulled past the refresh height.
	 */
	void onRefresh();

	/**
	 * Not called again until finishLoadMore or setLoadMoreEnabled(true) clears the loading state.
	 */
	void onLoadMore();
}
