/*
 * Shows a quiz question together with its reply, read directly in onCreate. The ASKTITLE extra
 * selects a QuizDetail from QuizStore. Its title, question and date fill three text views, and its
 * HTML, with image paths rewritten, goes into a WebView.
 */
package com.torrolix.qiyue.quiz.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.quiz.data.QuizKey;
import com.torrolix.qiyue.quiz.data.QuizStore;
import com.torrolix.qiyue.quiz.model.QuizDetail;
import com.torrolix.qiyue.update.BitmapUtils;
import com.torrolix.qiyue.update.HtmlRewriter;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

/**
 * 发布的已经回复的QUIZ显示回复
 * @Package com.torrolix.qiyue.quiz.ui
 */
public class QuizItemReplayAty extends BaseActivity implements OnClickListener{

	private TopicTitleBar topicTitleBar;
	
	private TextView questionView;
	private TextView titleView;
	private TextView timeView;
	private WebView contentWeb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activ_quiz_item_display);
		
		topicTitleBar = (TopicTitleBar)findViewById(R.id.topicTitleBar);
    	topicTitleBar.setTitle(getResources().getString(R.string.quiz_display_title));
    	topicTitleBar.setRightButton(false, 0);
    	topicTitleBar.setBackClickListener(this);
		
		// Uses the same layout as the online detail screen but gives the ids different roles: here
		// quiz_item_content_txt holds the title, not the author.
		titleView = (TextView)findViewById(R.id.quiz_item_content_txt);
		questionView = (TextView)findViewById(R.id.quiz_display_name);
		timeView = (TextView)findViewById(R.id.quiz_display_content);
		
		contentWeb = (WebView)findViewById(R.id.quiz_display_web_content);
		contentWeb.setBackgroundColor(this.getResources().getColor(R.color.quiz_content_bg));
		
		// Having any WebViewClient set keeps tapped links loading inside this WebView.
		contentWeb.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		
		Bundle bundle = this.getIntent().getExtras();
		// The lookup runs directly in onCreate rather than in a task, and a null detail leaves
		// every view as laid out.
		String title = bundle.getString(QuizKey.ASKTITLE.getKey());
		
		QuizDetail detail = QuizStore.getQuizDetail(getApplicationContext(), title);
		
		if(detail != null){
			
			if(detail.getTitle() != null){
				titleView.setText(detail.getTitle());
			} else {
				titleView.setText(this.getResources().getString(R.string.quiz_default));
			}
			
			questionView.setText(detail.getQuestion());
			timeView.setText(detail.getDate());
			
			String content = null;
			// The image root depends on whether the question's pictures ship in the app, so image
			// paths in the HTML are rewritten to that location.
			if(!detail.isOffLine()){
				content = HtmlRewriter.rewriteHtml(detail.getHtml(), 
						BitmapUtils.getImageRoot(false));
			} else {
				content = HtmlRewriter.rewriteHtml(detail.getHtml(), 
						BitmapUtils.getImageRoot(true));
			}
			
			// A style block is put in front of the trimmed HTML before it is loaded with no base
			// URL.
			contentWeb.loadDataWithBaseURL(null, 
					"<style>* p {color:#b3bbd1;} a {color:#b3bbd1;}</style>" + content.trim(), 
					"text/html", "UTF-8", null);
		}
	}

	@Override
	public void onClick(View v) {
		// back_button is the title bar button wired through setBackClickListener.
		switch (v.getId()) {
		case R.id.back_button:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

}
