/*
 * Lists strategy albums, or evaluation albums when the IS_SHOW_EVALUTIONS extra is true, and lets
 * the user search their titles from the title bar. onCreate starts a TerminalListTask. allItems is
 * the full list and filteredItems the last search result. The first tap on the right title button
 * turns on edit mode, and each later tap searches TopicDatabaseHelper for the typed text. Back
 * while in edit mode restores allItems instead of leaving the screen. Tapping a row opens
 * StrategyDetailsActivity with that item's id and title.
 */
package com.torrolix.qiyue;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torrolix.qiyue.adapter.InformationListAdapter;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.entity.VideoAlbum;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class StrategyTerminalListActivity extends ListBaseActivity implements AdapterView.OnItemClickListener{

	private TerminalListTask loadTask;
	
	InformationListAdapter adapter;
	private ListView listView;
	
	/**
	 * The full list, put back into the adapter when search mode ends; it starts empty.
	 */
	List<VideoAlbum> allItems = new ArrayList<VideoAlbum>();
	
	/**
	 * The latest non-empty search result; null until the first successful search.
	 */
	List<VideoAlbum> filteredItems = null;
	
	boolean showEvaluations = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 父类中的方法
		listView = getListView(false);
		// 添加适配器
		adapter = new InformationListAdapter(this);
		listView.setAdapter(adapter);
		// 设置每一项被点击的处理监听
		listView.setOnItemClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		// Selects which table the search queries and which title the bar shows.
		showEvaluations = bundle.getBoolean("IS_SHOW_EVALUTIONS", false);
		
		String baseTitle = showEvaluations ? getResources()
				.getString(R.string.title_terminal_evaluating_list) : getResources()
				.getString(R.string.title_terminal_list);
		titleBar.updateTitle(baseTitle);
		
		titleBar.setRightClickListener(new View.OnClickListener() {
			
			  @Override
			  public void onClick(View v) {
				  // The first tap only turns on edit mode; a tap while editing runs the search
				  // with the current input text.
				  if(titleBar.isEditMode()){  
					 
					  
				    	  // Called from a click handler, which is already on the UI thread, so the
				    	  // database search runs on that thread.
				    	  runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								List<VideoAlbum> newItems;
								if (showEvaluations) {
									newItems = new TopicDatabaseHelper(context)
										.searchEvaluatingTitles(titleBar.getInputText());
								} else {
									newItems = new TopicDatabaseHelper(context)
										.searchStrategyTitles(titleBar.getInputText());
								}
								// An empty or null result keeps the list currently shown and only
								// shows a toast.
								if (newItems == null || newItems.isEmpty()) {
									ToastHelper.getInstance(context).showToast(R.string.noSuchItems);
								}else{
									filteredItems = newItems;
									adapter.setItems(filteredItems);
									adapter.notifyDataSetChanged();
								}
							}
						});
						   
				  }else{
					  titleBar.setEditMode(true);
					  
				  }							
			  }
			});
			
		loadTask = new TerminalListTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadTask.executeOnExecutor(AsyncLoadTask.THREAD_POOL_EXECUTOR);
		} else {
			loadTask.execute();
		}
	}
	
	public void onBackPressed(){
		if(titleBar.isEditMode()){
			  titleBar.setEditMode(false);
			  // The full list is restored only if it holds items; otherwise the adapter keeps
			  // whatever it showed.
			  if(allItems != null && allItems.size() > 0){
				  adapter.setItems(allItems);
				  adapter.notifyDataSetChanged();
			  }
			  if(filteredItems != null && !filteredItems.isEmpty()){
				  // The filtered list is cleared only after the adapter has been switched to
				  // allItems.
				  filteredItems.clear();
			  }
			  
		}else{
			super.onBackPressed();
		}
	}
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent(context, StrategyDetailsActivity.class);
		// The extra keys must match the ones StrategyDetailsActivity reads: intent_cid and
		// intent_info_title.
		intent.putExtra("intent_cid", adapter.getItem(position).getCurrentId());
		intent.putExtra("intent_info_title", adapter.getItem(position).getBaseTitle());
		startActivity(intent);
	}
	
}
