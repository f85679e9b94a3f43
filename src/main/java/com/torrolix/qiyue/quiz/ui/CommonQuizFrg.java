/*
 * Fragment showing the common-question titles in a ListView. onCreateView binds an adapter over
 * the items list and starts CommonQuizLoadTask, passing it this fragment. Tapping a row opens
 * QuizItemReplayAty with the tapped title as the ask-title extra.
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
import android.widget.ListView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.quiz.adapter.StringListAdapter;
import com.torrolix.qiyue.quiz.data.QuizKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The common questions tab: titles from the offline database; a tap opens the answer.
 */
public class CommonQuizFrg extends Fragment implements AdapterView.OnItemClickListener {

	Context context;
	/**
	 * Final and only ever cleared, never replaced, so the adapter built over it keeps seeing the
	 * same list.
	 */
	final List<String> items = new ArrayList<String>();
	StringListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept for onItemClick, which builds its intent from it.
		context = getActivity();
		View view = inflater.inflate(R.layout.frg_quiz_common, container, false);
		ListView listView = (ListView) view.findViewById(R.id.quiz_common_list);
		// The fragment object outlives its view. Without clearing, a recreated view would keep the
		// old titles and the new load would add them again.
		items.clear();
		adapter = new StringListAdapter(context, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		new CommonQuizLoadTask(this).execute();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(context, QuizItemReplayAty.class);
		// position indexes items directly, which holds because no header views are added to the
		// list.
		intent.putExtra(QuizKey.ASKTITLE.getKey(), items.get(position));
		startActivity(intent);
	}
}
