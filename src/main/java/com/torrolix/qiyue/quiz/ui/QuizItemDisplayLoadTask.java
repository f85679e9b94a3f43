/*
 * Loads one saved quiz by id from the database QuizStore and fills the MyQuizItemDispaly screen's
 * author, name and date fields and its WebView.
 */
package com.torrolix.qiyue.quiz.ui;

import com.torrolix.qiyue.database.QuizStore;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.LinkFormatter;

final class QuizItemDisplayLoadTask extends AsyncLoadTask {

	QuizItem quiz = null;
	String quizId;

	final MyQuizItemDispaly display;
	
	public QuizItemDisplayLoadTask(MyQuizItemDispaly display,
			String quizId) {
		this.display = display;
		this.quizId = quizId;
	}

	@Override
	protected Object doInBackground() {
		
		quiz = QuizStore.loadQuizDetail(display.getApplicationContext(), quizId);
		
		return quiz;
	}

	@Override
	protected void onPostExecute(Object result) {
		QuizItem record = (QuizItem)result;
		
		super.onPostExecute(record);
		
		// A null record leaves the screen unchanged. Otherwise the HTML is link-formatted and
		// loaded with no base URL, and unlike the online detail screen, no style block is added.
		if(record != null){
			display.quiz = record;
			display.authorText.setText(display.quiz.getAuthor());
			display.titleText.setText(display.quiz.getName());
			display.dateText.setText(display.quiz.getDate());
			
			String content = LinkFormatter.formatLinks(
					display.quiz.getHtml());
			display.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		}
	}

}
