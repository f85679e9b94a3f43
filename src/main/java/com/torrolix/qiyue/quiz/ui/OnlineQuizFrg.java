/*
 * Binds an XListView to a DataTypeAdapter over the items list and starts OnlineQuizLoadTask for
 * page 1 when the view is created. Pull to refresh and the empty view's retry both go through
 * onRefresh, which reloads page 1. Load more derives the next page number from how many items are
 * held. A tapped row opens OnlineQuizItem with that item's seq.
 */
package com.torrolix.qiyue.quiz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.quiz.adapter.DataTypeAdapter;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.ui.widget.MumAnimationWidgit;
import com.torrolix.qiyue.ui.widget.xlistview.OnLoadListener;
import com.torrolix.qiyue.ui.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The online questions tab: pages of 20 from the server (the cached ones offline); pull to
 * refresh, load more; a tap opens the question.
 */
public class OnlineQuizFrg extends Fragment implements OnLoadListener, AdapterView.OnItemClickListener {

	Context context;
	final List<QuizItem> items = new ArrayList<QuizItem>();
	DataTypeAdapter adapter;
	MumAnimationWidgit emptyView;
	XListView listView;
	boolean loading = false;
	boolean hasMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.frg_quiz_online, container, false);
		emptyView = (MumAnimationWidgit) view.findViewById(R.id.quiz_online_loading);
		listView = (XListView) view.findViewById(R.id.quiz_online_list);
		// items outlives the view, so clearing it makes a recreated view start empty instead of
		// showing old rows under a fresh page 1.
		items.clear();
		adapter = new DataTypeAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnLoadListener(this);
		listView.setOnItemClickListener(this);
		emptyView.setRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		new OnlineQuizLoadTask(this, 1).execute();
		return view;
	}

	/**
	 * Ends a refresh: the page that ended it replaces the list.
	 */
	final void endRefresh() {
		loading = false;
	}

	@Override
	public void onRefresh() {
		loading = true;
		new OnlineQuizLoadTask(this, 1).execute();
	}

	@Override
	public void onLoadMore() {
		if (hasMore) {
			// The page number assumes pages of 20: 40 items gives 40 / 20 + 1 = 3.
			new OnlineQuizLoadTask(this, items.size() / 20 + 1).execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header and footer rows report id -1.
		if (id == -1) {
			return;
		}
		Intent intent = new Intent(context, OnlineQuizItem.class);
		// For data rows the id comes from the wrapped adapter, so this lookup relies on that id
		// being the item's index in items.
		intent.putExtra("SEQ", items.get((int) id).getSeq());
		startActivity(intent);
	}
}
