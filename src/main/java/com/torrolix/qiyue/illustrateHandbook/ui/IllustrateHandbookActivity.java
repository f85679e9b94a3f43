/*
 * Shows all handbooks in a grid and lets the user jump to one by title. onCreate binds an empty
 * list to HandbookAdapter and starts LoadHandbooksTask, which later fills that same list and sets
 * titleIndex. Tapping an item opens IllustrateHandBookItemAty with that entry's id. The right
 * button first switches the title bar into edit mode; pressing it again scrolls to the typed
 * title. Back leaves edit mode before it leaves the screen.
 */
package com.torrolix.qiyue.illustrateHandbook.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torrolix.qiyue.BaseActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.illustrateHandbook.adapter.HandbookAdapter;
import com.torrolix.qiyue.illustrateHandbook.entity.IllustratedHandbook;
import com.torrolix.qiyue.illustrateHandbook.store.AskKey;
import com.torrolix.qiyue.update.ToastHelper;
import com.torrolix.qiyue.ui.widget.TopicTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IllustrateHandbookActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

		/**
		 * Package-private so that LoadHandbooksTask can add the loaded entries to it and refresh
		 * the adapter.
		 */
		List<IllustratedHandbook> handbooks = null;
		HandbookAdapter adapter = null;
		private TopicTitleBar titleBar;
		/** 在后台构建好的一份缓存表，存放图鉴title及其在图鉴列表中的位置 */
		HashMap<String, Integer> titleIndex = null;
		private View rootView;
		private GridView gridView;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
	        rootView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_illustrate_handbook, null);
			 // 设置渲染视图
			setContentView(rootView);
			
			titleBar = (TopicTitleBar)findViewById(R.id.titlebar_illustrate_handbook);
			gridView = (GridView)findViewById(R.id.gridView_illustratedHandbook);
			gridView.setOnItemClickListener(this);
			titleBar.setBackClickListener(this);
			titleBar.setTitle(getResources().getString(R.string.illustrated_handbook));
			titleBar.setRightClickListener(this);
			if(handbooks == null){
				handbooks = new ArrayList<IllustratedHandbook>();
			}
			else{
				handbooks.clear();
			}
			// The adapter keeps this same list object, so the task's addAll plus
			// notifyDataSetChanged is enough to redraw the grid.
			adapter = new HandbookAdapter(getApplicationContext(), handbooks);
			gridView.setAdapter(adapter);
			
			
			LoadHandbooksTask task = new LoadHandbooksTask(this);
			task.execute();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(handbooks.size() > 0){
				Intent intent = new Intent(IllustrateHandbookActivity.this, IllustrateHandBookItemAty.class);
				Bundle bundle = new Bundle();
				bundle.putInt(AskKey.ASKID.getKey(), handbooks.get(position).getId());
				intent.putExtras(bundle);
				this.startActivity(intent);
			}
		}

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.back_button:
				onBackPressed();
				break;
			case R.id.right_button:
				if(titleBar.isEditMode()){
					// titleIndex stays null until the task's onPostExecute, so searches before
					// then do nothing. The lookup is an exact string match: "Fox " does not find
					// "Fox". When titles repeat, the task's put keeps the later position.
					if(titleIndex != null){
						if(titleIndex.containsKey(titleBar.getInputText())){
							gridView.setSelection(titleIndex.get(titleBar.getInputText()));
						}
						else{
							ToastHelper.getInstance(this.getApplicationContext()).showToast(R.string.search_no_illustrated_handbook);
						}
					}
				}
				else{
					titleBar.setEditMode(true);
				}
				break;
			}
		}

		@Override
		public void onBackPressed() {
			// The first back press only leaves search mode; the second press runs the normal back
			// behaviour.
			if(titleBar.isEditMode()){
				titleBar.setEditMode(false);
			}
			else{
				super.onBackPressed();
			}
		}
}
