/*
 * Lists quiz records in a ListView whose adapter reads the items list, and starts
 * QuizRecordLoadTask with this activity when the screen is created. A row tap starts
 * QuizDetailLoadTask with the record's seq and the row position. The result comes back to the
 * handler as message 11, which picks the next screen from the HASREP flag and finds the record
 * again by that position.
 */
package com.torrolix.qiyue.quiz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.quiz.adapter.QuizItemAdapter;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.quiz.model.QuizRecord;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * One's own questions; a tap opens the reply when there is one, else the no-reply screen.
 */
public class MyQuziRecord extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener {

	View emptyView;
	/**
	 * Final and handed to the adapter at creation, so the rows and the handler's position lookups
	 * read the same list object.
	 */
	final List<QuizRecord> items = new ArrayList<QuizRecord>();
	QuizItemAdapter adapter;
	QuizItem selected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activ_my_quiz_record);

		TopicTitleBar topicTitleBar = (TopicTitleBar) findViewById(R.id.my_quiz_top_title);
		topicTitleBar.setTitle(getResources().getString(R.string.my_quiz_title));
		topicTitleBar.setRightButton(false, 0);
		topicTitleBar.setBackClickListener(this);

		emptyView = findViewById(R.id.my_quiz_empty);
		ListView listView = (ListView) findViewById(R.id.my_quiz_list);
		adapter = new QuizItemAdapter(this, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		new QuizRecordLoadTask(this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// seq is a string here and is parsed to an int, so a non-numeric seq throws
		// NumberFormatException on the click. The position travels with the task so that the reply
		// message can name the row.
		new QuizDetailLoadTask(this, Integer.parseInt(items.get(position).getSeq()), position).execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_button) {
			this.onBackPressed();
		}
	}

	/**
	 * Message 11 from QuizDetailLoadTask: HASREP and the POSITION of the tapped row.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 11) {
				return;
			}
			QuizRecord record = items.get(msg.getData().getInt("POSITION"));
			Intent intent;
			// With a reply, the reply screen gets only the seq under QUIZ_ID. Without one, the
			// no-reply screen gets the title, the question and the user straight from the record.
			if (msg.getData().getBoolean("HASREP")) {
				intent = new Intent(MyQuziRecord.this, MyQuizItemDispaly.class);
				intent.putExtra("QUIZ_ID", record.getSeq());
			} else {
				intent = new Intent(MyQuziRecord.this, QuziNoItemReply.class);
				intent.putExtra("TITLE", getResources().getString(R.string.quiz_item_display_top_title));
				intent.putExtra("QUIZ", record.getQuiz());
				intent.putExtra("USER", record.getUser());
			}
			startActivity(intent);
		}
	};
}
