/*
 * Collects feedback text and optional contact details and hands them to a FeedBackTask. A text
 * watcher keeps a character counter in step with the content field, and one click handler serves
 * both the submit button and the title bar's back button.
 */
package com.torrolix.qiyue;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrolix.qiyue.ui.widget.TopicTitleBar;

public class FeedBackActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {

	private EditText contentInput;

	private TextView countText;

	private EditText contactInput;

	View submitButton;

	private TopicTitleBar titleBar;

	private CharSequence currentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		this.titleBar = (TopicTitleBar) this.findViewById(R.id.topic_bar);
		this.contentInput = (EditText) findViewById(R.id.feedback_content_input);
		this.countText = (TextView) findViewById(R.id.feedback_current_count);
		this.contactInput = (EditText) findViewById(R.id.feedback_contact_input);
		this.submitButton = findViewById(R.id.feedback_submit);

		this.titleBar.setBackClickListener(this);
		this.titleBar.setTitle(getResources().getString(R.string.feedback));
		this.titleBar.setRightButton(false, 0);
		this.contentInput.addTextChangedListener(this);
		this.submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit:
			// Blank or whitespace-only content shows a hint toast and returns before the submit
			// button is disabled, so the user can try again.
			if (this.contentInput.getText() == null
					|| this.contentInput.getText().toString().trim()
							.equals("")) {
				Toast.makeText(
						this.getApplicationContext(),
						this.getResources().getString(
								R.string.feedback_enter_content),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Disabling the button keeps repeated taps from starting a second task.
			this.submitButton.setClickable(false);
			FeedBackTask feedbackTask = new FeedBackTask(this,
					this.contentInput.getText().toString(), contactInput
							.getText().toString());
			feedbackTask.execute();
			break;
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Keeps the whole current text so afterTextChanged can show its length, e.g. 12 typed
		// characters display as 12/500 followed by the suffix.
		this.currentText = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.countText.setText(this.currentText.length() + "/500\u5b57");
	}
}
