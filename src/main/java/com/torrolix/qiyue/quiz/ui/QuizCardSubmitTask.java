/*
 * Sends the name and question from QuizCardAty to the server through ApiClient.addProblem. The
 * outcome goes back to the activity's handler as message 10, with QUIZ_STATE and QUIZ_ID.
 */
package com.torrolix.qiyue.quiz.ui;

import android.os.Bundle;
import android.os.Message;

import com.torrolix.qiyue.http.HttpStatusException;
import com.torrolix.qiyue.loader.ApiClient;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.io.IOException;

import org.apache.http.ParseException;

final class QuizCardSubmitTask extends AsyncLoadTask{

	final QuizCardAty aty;
	boolean success = true;
	
	/**
	 * Stays 0 when the call throws, so the handler receives QUIZ_ID 0 together with QUIZ_STATE
	 * false.
	 */
	int quizId = 0;

	QuizCardSubmitTask(QuizCardAty aty) {
		this.aty = aty;
	}
	
	@Override
	protected Object doInBackground() {
		return submitQuiz();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		
		Integer seq = (Integer)result;
		
		super.onPostExecute(seq);
		
		Message msg = Message.obtain();
		msg.what = 10;
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("QUIZ_STATE", success);
		bundle.putInt("QUIZ_ID", seq);
		
		msg.setData(bundle);
		
		aty.handler.sendMessage(msg);
	}
	
	private Integer submitQuiz(){
		
		try {
			// Sends the name the local record stores, with the activity's Build.MODEL fallback.
			quizId = ApiClient.getInstance(aty.getApplicationContext())
					.addProblem(aty.userName, 
							aty.quizContentInput.getText().toString());
			
			success = true;
		} catch (HttpStatusException e) {
			success = false;
			e.printStackTrace();
		} catch (ParseException e) {
			success = false;
			e.printStackTrace();
		} catch (IOException e) {
			success = false;
			e.printStackTrace();
		}
		return quizId;
	}
	
}
