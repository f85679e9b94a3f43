/*
 * Shows one handbook entry whose numeric id arrives in the launching intent's extras. onCreate
 * looks up the entry through HandbookRepository, using the id as a string. If an entry is found,
 * it decodes the cover through BitmapUtils and shows the HTML content in a WebView, hiding that
 * block when the content is blank. It then appends up to two attribute rows, each labelled from
 * the illustrated_handbook_attributes string array. The back button only finishes the activity.
 */
package com.torrolix.qiyue.illustrateHandbook.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.illustrateHandbook.entity.IllustrateDetail;
import com.torrolix.qiyue.illustrateHandbook.store.AskKey;
import com.torrolix.qiyue.illustrateHandbook.store.HandbookRepository;
import com.torrolix.qiyue.update.BitmapUtils;
import com.torrolix.qiyue.ui.widget.AttributeItemWedgit;
import com.torrolix.qiyue.ui.widget.FitImageViewScaleWidget;

public class IllustrateHandBookItemAty extends BaseActivity implements View.OnClickListener {

	private LinearLayout backButton;// 图鉴标题栏-返回按钮
	private TextView titleView;		// 标题：图鉴
	private FitImageViewScaleWidget coverImage;
	private LinearLayout attributeContainer;
	private LinearLayout contentContainer;
	private WebView contentWebView;
	
	private int askId;
	private String askType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_handbook_detail_item_ui);

		
		// 从图鉴首页获取图鉴的id
		askType = getIntent().getExtras().getString(AskKey.ASKTYPE.getKey());
		// getExtras() returns null when the intent carries no extras, so the caller must always
		// put a bundle; IllustrateHandbookActivity puts ASKID.
		askId = getIntent().getExtras().getInt(AskKey.ASKID.getKey());
			
		
		backButton =  (LinearLayout)findViewById(R.id.import_button);
		titleView = (TextView)findViewById(R.id.textView_export);
		coverImage = (FitImageViewScaleWidget)findViewById(R.id.imageView_content);
		attributeContainer = (LinearLayout)findViewById(R.id.linearLayout_illustratedHandbookItem_container);
		contentContainer = (LinearLayout)findViewById(R.id.linearLayout_content_container);
		contentWebView = (WebView)findViewById(R.id.webView_content);
		
		contentWebView.setBackgroundColor(getResources().getColor(R.color.blank));
		backButton.setOnClickListener(this);
		titleView.setText(getResources().getString(R.string.illustrated_handbook));
		
		// 从资源中获取属性名称的数组
		String[] units = getResources().getStringArray(R.array.illustrated_handbook_attributes);
		// 获取图鉴
		IllustrateDetail detail = HandbookRepository.getHandbookById(getApplicationContext(), String.valueOf(askId));
		// An id with no stored entry leaves the screen with its title bar only.
		if (detail == null) {
			return;
		}
		// 显示图鉴封面
		Bitmap b = BitmapUtils.decodeBitmap(getApplicationContext(), detail.getImagePath(), detail.isOffLine());
		// Wraps the decoded cover.
		final BitmapDrawable coverDrawable = new BitmapDrawable(getApplicationContext().getResources(), b);
		coverImage.setBackgroundDrawable(coverDrawable);
		
		// 显示内容
		if(detail.getContent() != null && !detail.getContent().trim().equals("")){
			contentContainer.setVisibility(View.VISIBLE);
			// A null base URL and null history URL make the WebView render the string itself as
			// UTF-8 HTML.
			contentWebView.loadDataWithBaseURL(null, detail.getContent(), "text/html", "UTF-8", null);
		}
		else{
			contentContainer.setVisibility(View.GONE);
		}
		// 显示索引1
		if(detail.getAttributeOne() != null){
			AttributeItemWedgit wedgit = new AttributeItemWedgit(getApplicationContext());
			wedgit.setAttribute(units[1], detail.getAttributeOne());
			attributeContainer.addView(wedgit);
		}
		// 显示索引2
		if(detail.getAttributeTwo() != null && !detail.getAttributeTwo().trim().equals("")){
			AttributeItemWedgit wedgit = new AttributeItemWedgit(getApplicationContext());
			wedgit.setAttribute(units[0], detail.getAttributeTwo());
			attributeContainer.addView(wedgit);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener, so any other id falls through.
		switch(v.getId()){
		case R.id.import_button:
			this.finish();
			break;
		}
	}
}
