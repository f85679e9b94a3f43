/*
 * Paged list of information items shown in the XListView provided by ListBaseActivity. Each load,
 * refresh, load-more or retry starts a new InformationListTask built with this activity, which
 * holds the page, pageSize, hasMore, refreshing and firstLoad state. Tapping a row opens
 * InformationDetailsActivity with the item's cid and title.
 */
package com.torrolix.qiyue;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torrolix.qiyue.adapter.InformationListAdapter;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.ui.widget.xlistview.XListView;
import com.torrolix.qiyue.ui.widget.xlistview.OnLoadListener;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.TaskStatus;

public class InformationListActivity extends ListBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnLoadListener {
	InformationListAdapter adapter;

	XListView listView;

	private InformationListTask loadTask;

	/**
	 * One-based page number for the next load.
	 */
	int page = 1;

	private final int pageSize = 10;

	boolean hasMore = false;

	boolean refreshing = false;

	boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new InformationListAdapter(this);
		listView = (XListView) this.getListView(true);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);

		titleBar.setRightButton(false, 0);
		titleBar.setTitle(getTitle().toString());
		this.setRetryListener(this);
		loadData();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void loadData() {
		// An empty adapter sets firstLoad again, so a retry after a failed first load also counts
		// as a first load.
		if (adapter.getCount() <= 0) {
			this.firstLoad = true;
		}
		loadTask = new InformationListTask(InformationListActivity.this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR);
		} else {
			loadTask.execute();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// A running load is cancelled on leaving, after super.onBackPressed has finished the
		// activity.
		if (loadTask != null
				&& loadTask.getStatus() == TaskStatus.RUNNING) {
			loadTask.cancel();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		// The next page follows from how many items are loaded, e.g. 25 items with pageSize 10
		// gives 25/10+1 = 3; with nothing more to load no task starts.
		if (hasMore) {
			page = adapter.getCount() / pageSize + 1;
		} else {
			return;
		}
		loadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_retry:
			loadData();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An id of -1 marks a row without an item, such as a list header or footer, and is
		// ignored.
		if (-1 == id) {
			return;
		}
		Information info = (Information) adapter
				.getItem((int) id);
		Intent intent = new Intent(this, InformationDetailsActivity.class);
		intent.putExtra("intent_cid", info.getCid());
		intent.putExtra("intent_info_title", info.getTitle());
		startActivity(intent);
	}
}
