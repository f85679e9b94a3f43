/*
 * Abstract base that inflates the shared list layout, wires the title bar's back button to
 * onBackPressed, and gives subclasses the XListView or a fallback empty list plus a loading
 * widget. Subclasses must call getListView and the loading helpers after super.onCreate, because
 * the views are looked up there.
 */
package com.torrolix.qiyue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torrolix.qiyue.ui.widget.MumAnimationWidgit;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;
import com.torrolix.qiyue.ui.widget.xlistview.XListView;

public abstract class ListBaseActivity extends BaseActivity {

	private ListView emptyListView;

	private XListView listView;

	private MumAnimationWidgit loadingView;

	private View listContainer;

	protected TopicTitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_base);
		listView = (XListView) findViewById(R.id.listview_list);
		emptyListView = (ListView) findViewById(R.id.layout_list_empty);
		listContainer = findViewById(R.id.layout_list_container);
		loadingView = (MumAnimationWidgit) findViewById(R.id.list_loading_animation);
		setListMode(true);
		titleBar = (TopicTitleBar) findViewById(R.id.layout_title);
		titleBar.setBackClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ListBaseActivity.this.onBackPressed();
			}
		});
	}

	/**
	 * In list mode only load-more is switched off; the other mode hides the XListView and shows
	 * the container holding the empty list.
	 */
	private void setListMode(boolean isList) {
		if (isList) {
			listView.setLoadMoreEnabled(false);
		} else {
			listView.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		}
	}

	public final ListView getListView(boolean isList) {
		ListView view;
		if (isList) {
			view = this.listView;
		} else {
			this.setListMode(false);
			view = this.emptyListView;
		}
		return view;
	}

	protected final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showLoading();
	}

	protected final void setRetryListener(View.OnClickListener listener) {
		loadingView.setRetryListener(listener);
	}

	/**
	 * Hides the loading animation; with showError the widget is first made visible so its error
	 * state can be seen.
	 */
	protected final void setLoadingState(boolean showError) {
		if (showError) {
			loadingView.setVisibility(View.VISIBLE);
		}
		loadingView.hideLoading(showError);
	}

}
