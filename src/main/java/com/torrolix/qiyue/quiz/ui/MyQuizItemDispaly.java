/*
 * Activity showing one of the user's own questions and its reply. onCreate sets up the title bar
 * without a right button and finds the three text views and the web view. It then starts
 * QuizItemDisplayLoadTask with the QUIZ_ID extra to fill them.
 */
package com.torrolix.qiyue.quiz.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

/**
 * One's own question with its reply, from the local record (extra "QUIZ_ID", the server id).
 */
public class MyQuizItemDispaly extends BaseActivity implements OnClickListener {

	QuizItem quiz;
	TextView authorText;
	TextView titleText;
	TextView dateText;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activ_quiz_item_display);

		TopicTitleBar topicTitleBar = (TopicTitleBar) findViewById(R.id.topicTitleBar);
		topicTitleBar.setTitle(getResources().getString(R.string.quiz_display_title));
		topicTitleBar.setRightButton(false, 0);
		topicTitleBar.setBackClickListener(this);

		// The ids don't follow the field names: authorText is bound to quiz_item_content_txt and
		// dateText to quiz_display_content. Change the layout and these fields together.
		authorText = (TextView) findViewById(R.id.quiz_item_content_txt);
		titleText = (TextView) findViewById(R.id.quiz_display_name);
		dateText = (TextView) findViewById(R.id.quiz_display_content);
		webView = (WebView) findViewById(R.id.quiz_display_web_content);

		// getStringExtra returns null when the extra is missing, and the id is handed to the task
		// as text.
		new QuizItemDisplayLoadTask(this, getIntent().getStringExtra("QUIZ_ID")).execute();
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back button is registered with this listener, so any other id is
		// ignored.
		if (v.getId() == R.id.back_button) {
			this.onBackPressed();
		}
	}
}
