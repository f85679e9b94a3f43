/*
 * Lets the user write a quiz question, with an optional name, and submit it. onClick checks the
 * content, picks the name, disables the submit button and starts QuizCardSubmitTask. That task
 * reads userName and the content field and reports back through handler with message 10. The
 * handler re-enables the button. With a positive server id it saves the question locally through
 * the content provider and closes the screen; otherwise it shows an offline toast.
 */
package com.torrolix.qiyue.quiz.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.db.tables.UserQuizInfoTable;
import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

/**
 * 网络问答
 * @Package com.torrolix.qiyue.quiz.ui
 */
public class QuizCardAty extends BaseActivity implements OnClickListener{

	EditText userNameInput;
	EditText quizContentInput;
	ImageView submitButton;
	
	private ImageView backButton;
	private TopicTitleBar topicTitleBar;
	
	/**
	 * Both are set in onClick before the submit task starts, and the handler later stores them in
	 * the local record.
	 */
	String userName;
	String quizContent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activ_quiz_card);
		
		userNameInput = (EditText)findViewById(R.id.et_quiz_user_name);
		quizContentInput = (EditText)findViewById(R.id.et_quiz_content);
		submitButton = (ImageView)findViewById(R.id.quiz_card_submit);
		backButton = (ImageView)findViewById(R.id.quiz_board_back_btn);
		
		topicTitleBar = (TopicTitleBar)findViewById(R.id.quiz_card_top_title);
    	topicTitleBar.setTitle(getResources().getString(R.string.quiz_card_title));
    	topicTitleBar.setRightButton(false, 0);
    	topicTitleBar.setBackClickListener(this);
    	
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quiz_card_submit:
			
			// Content that is blank or only whitespace is rejected with a toast, and no task is
			// started.
			if(quizContentInput.getText() == null 
				 || quizContentInput.getText().toString().trim().equals("")){
				
				Toast.makeText(getApplicationContext(), 
						this.getResources().getString(R.string.error_quiz_empty), 
						Toast.LENGTH_SHORT).show();
				
				return;
			}
			
			quizContent = quizContentInput.getText().toString();
			
			// An empty name falls back to the device model, for the server and the local record.
			if(userNameInput.getText().toString().trim().equals("")){
				userName = Build.MODEL;
			} else {
				userName = userNameInput.getText().toString();
			}
			
			// The button stays unclickable until handler receives message 10, which stops a second
			// submission while one is still running.
			submitButton.setClickable(false);
			
			new QuizCardSubmitTask(this).execute();
			break;
		// back_button comes from the title bar listener and quiz_board_back_btn from the separate
		// back image; both leave the screen.
		case R.id.back_button:
		case R.id.quiz_board_back_btn:
			this.onBackPressed();
			break;
		default :
			break;
		}
	}

	/**
	 * Message 10 is sent by QuizCardSubmitTask.onPostExecute and carries QUIZ_STATE and QUIZ_ID.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				
				submitButton.setClickable(true);
				
				Bundle bundle = msg.getData();
				boolean success = bundle.getBoolean("QUIZ_STATE");
				
				if(success){
					
					int quizId = bundle.getInt("QUIZ_ID");
					
					// A success that comes back with an id of 0 or less is also reported as
					// offline, and nothing is stored.
					if(quizId > 0){
						Context context = getApplicationContext();
						ContentResolver resolver = context.getContentResolver();
						
						// The local row stores the content as quiz, the server id as text in seq
						// and the chosen name as quiz_user. For example, id 42 is stored as seq
						// "42".
						String title = quizContent;
						String seq = String.valueOf(bundle.getInt("QUIZ_ID"));
						String author = userName;
					
						if(title != null && !title.equals("")){
							ContentValues values = new ContentValues();
							values.put("quiz", title);
							values.put("seq", seq);
							values.put("quiz_user", author);
							
							ContentProviderHelper.insert(context, resolver, UserQuizInfoTable.contentUri, values);
						}
						QuizCardAty.this.finish();
					} else {
						Toast.makeText(getApplicationContext(), 
								QuizCardAty.this.getResources().getString(R.string.online_quiz_offline), 
								Toast.LENGTH_SHORT).show();
					}
				} else {
					
					Toast.makeText(getApplicationContext(), 
							QuizCardAty.this.getResources().getString(R.string.online_quiz_offline), 
							Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
		}
	};
}
