/*
 * Paged list screen whose title and SWTICHER flag come from intent extras, showing CategoryItem
 * rows through a VideoListAdapter over the infos list. Every load, refresh, load-more and retry
 * starts a MoreInfosLoadTask with this activity and the current page, and the package-visible
 * infos, hasMore and refreshing fields are state the task can reach.
 */
package com.torrolix.qiyue;

import android.os.Bundle;
import android.view.View;

import com.torrolix.qiyue.adapter.VideoListAdapter;
import com.torrolix.qiyue.entity.CategoryItem;
import com.torrolix.qiyue.ui.widget.MumAnimationWidgit;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;
import com.torrolix.qiyue.ui.widget.xlistview.XListView;
import com.torrolix.qiyue.ui.widget.xlistview.OnLoadListener;

import java.util.ArrayList;
import java.util.List;

public class MoreGreatInfos extends BaseActivity implements View.OnClickListener,
		OnLoadListener {

	XListView listView;

	private TopicTitleBar titleBar;

	MumAnimationWidgit loadingView;

	private int page = 1;

	private final int pageSize = 20;

	List<CategoryItem> infos;

	boolean hasMore = false;

	boolean refreshing = false;

	VideoListAdapter adapter = null;

	boolean switcher = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_in);
		// Both extras reads call getExtras() directly, so the starting intent must carry an extras
		// bundle.
		switcher = getIntent().getExtras().getBoolean("SWTICHER", true);
		listView = (XListView) findViewById(R.id.more_in_list);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(null);

		titleBar = (TopicTitleBar) findViewById(R.id.mor_in_title);
		titleBar.setRightButton(false, 0);
		titleBar.setTitle(this.getIntent().getExtras().getString("TITLE_KEY"));
		titleBar.setBackClickListener(this);

		loadingView = (MumAnimationWidgit) findViewById(R.id.common_loading);
		loadingView.setRetryListener(this);
		// hasMore starts false, so load-more begins switched off.
		if (!hasMore) {
			listView.setLoadMoreEnabled(false);
		}
		// In a fresh activity infos is still null here, so a new list is created and shared with
		// the adapter.
		if (infos == null) {
			infos = new ArrayList<CategoryItem>();
		} else {
			infos.clear();
		}
		adapter = new VideoListAdapter(this, infos);
		listView.setAdapter(adapter);
		MoreInfosLoadTask task = new MoreInfosLoadTask(this, page);
		task.execute();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		// The task clears the old items when page 1 comes back.
		if (infos != null) {
			MoreInfosLoadTask refreshTask = new MoreInfosLoadTask(this, page);
			refreshTask.execute();
		}
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			// With more pages, the next page follows from the item count, e.g. 40 items with
			// pageSize 20 gives 40/20+1 = 3; otherwise page keeps its last value.
			page = adapter.getCount() / pageSize + 1;
		}
		MoreInfosLoadTask refreshTask = new MoreInfosLoadTask(this, page);
		refreshTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.topic_retry:
			MoreInfosLoadTask refreshTask = new MoreInfosLoadTask(
					MoreGreatInfos.this, page);
			refreshTask.execute();
			break;
		default:
			break;
		}

	}
}
