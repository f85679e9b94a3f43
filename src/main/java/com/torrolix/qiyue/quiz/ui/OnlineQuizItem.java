/*
 * Shows one online quiz post. onCreate reads the SEQ extra, binds the title bar, three text views
 * and a WebView, and then starts OnlineQuizDetailLoadTask. That task later reads seq and fills
 * those views. The views, seq and quiz are package-visible so that the task can write them.
 */
package com.torrolix.qiyue.quiz.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.quiz.model.QuizPost;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

/**
 * 网络问答详情
 * @File: OnlineQuizItem.java
 * @Package com.torrolix.qiyue.quiz.ui
 */
public class OnlineQuizItem extends Activity implements OnClickListener{
	
	TextView authorView;
	TextView titleView;
	TextView timeView;
	
	WebView contentWeb;
	
	String seq;
	
	QuizPost quiz = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activ_quiz_item_display);
		
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry a SEQ string, because it is the key the detail task
		// looks up.
		seq = bundle.getString("SEQ");
		
		topicTitleBar = (TopicTitleBar)findViewById(R.id.topicTitleBar);
    	topicTitleBar.setTitle(getResources().getString(R.string.quiz_title_network));
    	topicTitleBar.setRightButton(false, 0);
    	topicTitleBar.setBackClickListener(this);
		
		authorView = (TextView)findViewById(R.id.quiz_item_content_txt);
		titleView = (TextView)findViewById(R.id.quiz_display_name);
		timeView = (TextView)findViewById(R.id.quiz_display_content);
		
		contentWeb = (WebView)findViewById(R.id.quiz_display_web_content);
		contentWeb.setBackgroundColor(this.getResources().getColor(R.color.quiz_content_bg));
		
		// The client only defers to the default behaviour, but having any WebViewClient set makes
		// tapped links load inside this WebView instead of being handed to another app.
		contentWeb.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		
		// Must run after all views are bound, because the task writes into authorView, titleView,
		// timeView and contentWeb when it finishes.
		new OnlineQuizDetailLoadTask(this).execute();
	}

	private TopicTitleBar topicTitleBar;
	
	@Override
	public void onClick(View v) {
		// Only the title bar's back button, registered through setBackClickListener, is handled.
		switch (v.getId()) {
		case R.id.back_button:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

}
