package com.torrolix.qiyue.illustrateHandbook.ui;

import com.torrolix.qiyue.illustrateHandbook.entity.IllustratedHandbook;
import com.torrolix.qiyue.illustrateHandbook.store.HandbookRepository;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the handbook list and builds its title index in the background, then hands the index to
 * the activity and fills the activity's list.
 */
final class LoadHandbooksTask extends AsyncLoadTask {

	private List<IllustratedHandbook> handbooks = null;
	private HashMap<String, Integer> titleIndex = null;
	final IllustrateHandbookActivity activity;
	
	LoadHandbooksTask(IllustrateHandbookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground() {
		handbooks = HandbookRepository.getHandbooks(activity.getApplicationContext());
		// The index is built on this task and handed to the activity in onPostExecute, so a
		// search on the UI thread never reads it while it is filled.
		if(titleIndex != null){
			titleIndex.clear();
		}
		else{
			titleIndex = new HashMap<String, Integer>();
		}
		// 建立图鉴标题到列表位置的索引
		if(handbooks != null){
			IllustratedHandbook handbook = null;
			for(int index = 0; index < handbooks.size(); index++){
				handbook = handbooks.get(index);
				// Duplicate titles overwrite each other, so a search jumps to the last position
				// with that title.
				titleIndex.put(handbook.getTitle(), index);
			}
		}
		return handbooks;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is always the list returned by doInBackground, so this unchecked cast holds.
		List<IllustratedHandbook> handbooks = (List<IllustratedHandbook>) result;
		super.onPostExecute(handbooks);
		activity.titleIndex = titleIndex;
		if(handbooks != null){
			// Appended to the adapter's own list instance, then the grid is told to redraw.
			activity.handbooks.addAll(handbooks);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
