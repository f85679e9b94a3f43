/*
 * Fetches the reply for one of the user's quizzes. It tries the network QuizStore first and then
 * the local database store. It then tells MyQuziRecord, through its handler with message 11,
 * whether a reply exists and which list position it belongs to.
 */
package com.torrolix.qiyue.quiz.ui;

import android.os.Bundle;
import android.os.Message;

import com.torrolix.qiyue.quiz.data.QuizStore;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.update.AsyncLoadTask;

final class QuizDetailLoadTask extends AsyncLoadTask {


	final MyQuziRecord activity;
	
	QuizItem quiz = null;
	int quizId;
	int position;
	
	
	QuizDetailLoadTask(MyQuziRecord activity, int quizId, int position) {
		this.activity = activity;
		this.quizId = quizId;
		this.position = position;
	}
	
	@Override
	protected Object doInBackground() {
		
		quiz = QuizStore.fetchReply(activity.getApplicationContext(), quizId);
		
		// When the network lookup returns null, the locally saved detail is used instead, looked
		// up by the id as text.
		if(quiz == null){
			quiz = com.torrolix.qiyue.database.QuizStore
					.loadQuizDetail(activity.getApplicationContext(), String.valueOf(quizId));
		}
		
		return quiz;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		QuizItem record = (QuizItem)result;
		
		super.onPostExecute(record);
		
		Message msg = Message.obtain();
		msg.what = 11;
		Bundle bundle = null;
		if(record != null){
			
			bundle = new Bundle();
			
			activity.selected = record;
			// HASREP is true only when the record's HTML is not blank. A null record also sends
			// false, and POSITION is set in every case.
			if(activity.selected.getHtml() != null 
					&& !activity.selected.getHtml().trim().equals("")){
				
				bundle.putBoolean("HASREP", true);
			} else {
				bundle.putBoolean("HASREP", false);
			}
		} else {
			bundle = new Bundle();
			bundle.putBoolean("HASREP", false);
		}
		
		bundle.putInt("POSITION", this.position);
		
		msg.setData(bundle);
		
		activity.handler.sendMessage(msg);
	}
}
