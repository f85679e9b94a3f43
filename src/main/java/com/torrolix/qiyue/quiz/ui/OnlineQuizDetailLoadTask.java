/*
 * Loads one saved quiz post from QuizRecordDao, keyed by the activity's seq, and fills the
 * OnlineQuizItem screen with it. The task writes straight into the activity's package-visible
 * views, so it has to be started after those views are bound.
 */
package com.torrolix.qiyue.quiz.ui;

import com.torrolix.qiyue.database.QuizRecordDao;
import com.torrolix.qiyue.quiz.model.QuizPost;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.LinkFormatter;

final class OnlineQuizDetailLoadTask extends AsyncLoadTask {

	QuizPost quiz = null;
	final OnlineQuizItem activity;
	
	OnlineQuizDetailLoadTask(OnlineQuizItem activity) {
		this.activity = activity;
	}
	
    @Override
    protected Object doInBackground() {
    	
    	quiz = QuizRecordDao.loadByKey(activity.getApplicationContext(), activity.seq);
    	
        return quiz;
    }
    @Override
    protected void onPostExecute(Object result) {
    	QuizPost record = (QuizPost)result;
    	
    	super.onPostExecute(record);
    	
    	// A null record leaves every view untouched.
    	if(record != null){
    		activity.quiz = record;
    		activity.authorView.setText(activity.quiz.getAuthor());
    		activity.titleView.setText(activity.quiz.getTitle());
    		activity.timeView.setText(activity.quiz.getHtml());
    		
    		// Links in the question are formatted first, then a style block is put in front before
    		// the HTML is loaded with no base URL.
    		String content = LinkFormatter.formatLinks(
    				activity.quiz.getQuestion());
    		activity.contentWeb.loadDataWithBaseURL(null, 
    				"<style>* p {color:#b3bbd1;} a {color:#b3bbd1;}</style>" + content, "text/html", "UTF-8", null);
    	}
    }
}
