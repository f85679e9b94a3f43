/*
 * Reads the user's saved quiz records from the database QuizStore and shows them in MyQuziRecord,
 * replacing the activity's current items. When there are no records, it shows the activity's empty
 * view instead.
 */
package com.torrolix.qiyue.quiz.ui;

import android.view.View;

import com.torrolix.qiyue.database.QuizStore;
import com.torrolix.qiyue.quiz.model.QuizRecord;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.List;

/**
 * load Quiz records from Database
 * @File: QuizRecordLoadTask.java
 * @Package com.torrolix.qiyue.quiz.ui
 */
final class QuizRecordLoadTask extends AsyncLoadTask {

	final MyQuziRecord activity;
	
	private List<QuizRecord> records = null;
	
	QuizRecordLoadTask(final MyQuziRecord activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground() {
		
		records = QuizStore.loadQuizItems(activity.getApplicationContext());
		
		return records;
	}

	@Override
	protected void onPostExecute(Object result) {
		List<QuizRecord> data = (List<QuizRecord>)result;
		
		super.onPostExecute(data);
		
		// A null or empty result shows the empty view and keeps the previous items. A non-empty
		// result replaces the whole list rather than appending to it.
		if(data != null && data.size() > 0){
			activity.emptyView.setVisibility(View.GONE);
			
			if(activity.items != null){
				activity.items.clear();
			}
			
			activity.items.addAll(records);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

}
