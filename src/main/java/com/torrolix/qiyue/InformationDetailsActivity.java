/*
 * Shows one information article, chosen by the cid and title passed in the intent, inside an
 * InformationDetailsView whose list is backed by a VideoUnitAdapter. onCreate starts an
 * InformationLoadTask for that cid, and tapping a list row opens that row's local video route
 * through the launcher class. The title bar's right button opens a dialog of four font sizes. One
 * click handler serves the title bar, the dialog rows and the back button; each dialog row sets
 * the view's font size and closes the dialog.
 */
package com.torrolix.qiyue;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torrolix.qiyue.image.ImageLoader;
import com.torrolix.qiyue.loader.FontSize;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.YoukuLauncher;
import com.torrolix.qiyue.ui.widget.InformationDetailsView;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

public class InformationDetailsActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	Context context;

	InformationDetailsView detailsView;

	VideoUnitAdapter adapter;

	ImageLoader imageLoader;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_details);
		this.context = this;
		ViewGroup container = (ViewGroup) this
				.findViewById(R.id.information_details_container);
		detailsView = new InformationDetailsView(this);
		container.addView(detailsView);
		adapter = new VideoUnitAdapter(this);
		detailsView.setListAdapter(adapter);
		detailsView.setOnItemClickListener(this);

		// A missing cid extra falls back to 0, which is still passed to the load task.
		int cid = getIntent().getIntExtra("intent_cid", 0);
		String title = getIntent().getStringExtra("intent_info_title");
		TopicTitleBar titleBar = (TopicTitleBar) this
				.findViewById(R.id.topic_bar);
		titleBar.updateTitle(title);
		titleBar.setRightButton(true, R.drawable.topic_font_size);
		titleBar.setRightClickListener(this);
		titleBar.setBackClickListener(this);
		this.imageLoader = ImageLoader.from(this);
		InformationLoadTask loadTask = new InformationLoadTask(this, cid);
		// On Honeycomb and later the task runs on AsyncLoadTask's shared thread pool executor;
		// older releases use plain execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR);
		} else {
			loadTask.execute();
		}

	}

	/**
	 * Set each time the font dialog opens; the font_select cases cancel it, and those views exist
	 * only inside that dialog, so it is set whenever they are clicked.
	 */
	private Dialog fontSizeDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			fontSizeDialog = new Dialog(this, R.style.font_size_dialog);
			LayoutInflater inflater = getLayoutInflater();
			View content = inflater.inflate(
					R.layout.information_details_font_size, null);
			TextView title = (TextView) content
					.findViewById(R.id.font_select_title);
			TextView font4 = (TextView) content
					.findViewById(R.id.font_select_4);
			TextView font3 = (TextView) content
					.findViewById(R.id.font_select_3);
			TextView font2 = (TextView) content
					.findViewById(R.id.font_select_2);
			TextView font1 = (TextView) content
					.findViewById(R.id.font_select_1);
			font4.setOnClickListener(this);
			font3.setOnClickListener(this);
			font2.setOnClickListener(this);
			font1.setOnClickListener(this);

			// The array is read by position: item 0 is the dialog title and items 1 to 4 label the
			// rows from largest to smallest, so it needs at least five entries.
			String[] strs = getResources().getStringArray(
					R.array.font_sizes);
			title.setText(strs[0]);
			font4.setText(strs[1]);
			font3.setText(strs[2]);
			font2.setText(strs[3]);
			font1.setText(strs[4]);
			// The dialog content gets a minimum width of 85% of the display width, e.g. a 720 px
			// display gives 612 px.
			int with = getWindowManager().getDefaultDisplay().getWidth();
			with = (int) (with * 0.85);
			content.setMinimumWidth(with);
			fontSizeDialog.setContentView(content);
			fontSizeDialog.show();
			break;
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.font_select_4:
			detailsView.setFontSize(FontSize.LARGEST.getSize());
			fontSizeDialog.cancel();
			break;
		case R.id.font_select_3:
			detailsView.setFontSize(FontSize.LARGER.getSize());
			fontSizeDialog.cancel();
			break;
		case R.id.font_select_2:
			detailsView.setFontSize(FontSize.NORMAL.getSize());
			fontSizeDialog.cancel();
			break;
		case R.id.font_select_1:
			detailsView.setFontSize(FontSize.SMALLER.getSize());
			fontSizeDialog.cancel();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YoukuLauncher.openVideo(context, this.adapter.getVideoUnit(position).getLocalVedioRoute());
	}

}
