/*
 * Loads the common quiz titles from QuizStore with the fragment's context and, when the task
 * finishes, appends them to the fragment's items and refreshes its adapter.
 */
package com.torrolix.qiyue.quiz.ui;

import com.torrolix.qiyue.quiz.data.QuizStore;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.List;

final class CommonQuizLoadTask extends AsyncLoadTask {
	
	final CommonQuizFrg frag;
	private List<String> quizTitles = null;
	
	CommonQuizLoadTask(CommonQuizFrg frag) {
        this.frag = frag;
    }
	
	@Override
	protected Object doInBackground() {
		
		quizTitles = QuizStore.getProblemTitles(frag.context);
		
		return quizTitles;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		List<String> records = (List<String>)result;
		
		super.onPostExecute(records);
		
		// A null list leaves the fragment's items unchanged, and titles are appended to what the
		// list already holds rather than replacing it.
		if(records != null){
			frag.items.addAll(records);
			frag.adapter.notifyDataSetChanged();
		}
	}
}
