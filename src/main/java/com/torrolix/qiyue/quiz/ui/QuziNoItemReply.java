/*
 * Shows a quiz that has no reply yet, built entirely from the launching intent's extras: TITLE for
 * the title bar, QUIZ for the question text and USER for the asker's name.
 */
package com.torrolix.qiyue.quiz.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

/**
 * @Package com.torrolix.qiyue.quiz.ui
 */

public class QuziNoItemReply extends Activity implements OnClickListener{
	
	private TopicTitleBar titleBar;
	
	private TextView userText;
	private TextView quizText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activ_quiz_common_item_display);
		
		titleBar = (TopicTitleBar) findViewById(R.id.topicTitleBar);
		// TITLE is read as a Serializable and shown through toString. When it is missing or blank,
		// the quiz_item_display_top_title string is shown instead.
		if (this.getIntent().getExtras().getSerializable("TITLE") != null
				&& !this.getIntent().getExtras()
				.getSerializable("TITLE").toString().trim().equals("")){
			
			titleBar.setTitle(this.getIntent().getExtras().getSerializable("TITLE").toString());
		} else {
			titleBar.setTitle(getResources().getString(R.string.quiz_item_display_top_title));
		}
		titleBar.setRightButton(false, 0);
		titleBar.setBackClickListener(this);
		
		quizText = (TextView)findViewById(R.id.quiz_common_content_txt);
		quizText.setText(this.getIntent().getExtras().getString("QUIZ"));
		
		// A missing or blank USER is shown as the fixed text Anonymity.
		String userName = this.getIntent().getExtras().getString("USER");
		if(userName == null || userName.trim().equals("")){
			userName = "Anonymity";
		}
		
		userText = (TextView)findViewById(R.id.quiz_item_content_txt);
		userText.setText(userName);
		
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's back button is handled.
		switch (v.getId()) {
		case R.id.back_button:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

}
