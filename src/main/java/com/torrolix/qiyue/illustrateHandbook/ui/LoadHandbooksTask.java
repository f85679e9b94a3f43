package com.torrolix.qiyue.illustrateHandbook.ui;

import com.torrolix.qiyue.illustrateHandbook.entity.IllustratedHandbook;
import com.torrolix.qiyue.illustrateHandbook.store.HandbookRepository;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the handbook list in the background, builds the title index on the activity, then fills
 * the activity's list.
 */
final class LoadHandbooksTask extends AsyncLoadTask {

	private List<IllustratedHandbook> handbooks = null;
	final IllustrateHandbookActivity activity;
	
	LoadHandbooksTask(IllustrateHandbookActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground() {
		handbooks = HandbookRepository.getHandbooks(activity.getApplicationContext());
		// The index is reused and cleared rather than swapped, so it is reset before the loop
		// fills it.
		if(activity.titleIndex != null){
			activity.titleIndex.clear();
		}
		else{
			activity.titleIndex = new HashMap<String, Integer>();
		}
		// 建立图鉴标题到列表位置的索引
		if(handbooks != null){
			IllustratedHandbook handbook = null;
			for(int index = 0; index < handbooks.size(); index++){
				handbook = handbooks.get(index);
				// Duplicate titles overwrite each other, so a search jumps to the last position
				// with that title.
				activity.titleIndex.put(handbook.getTitle(), index);
			}
		}
		return handbooks;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result is always the list returned by doInBackground, so this unchecked cast holds.
		List<IllustratedHandbook> handbooks = (List<IllustratedHandbook>) result;
		super.onPostExecute(handbooks);
		if(handbooks != null){
			// Appended to the adapter's own list instance, then the grid is told to redraw.
			activity.handbooks.addAll(handbooks);
			activity.adapter.notifyDataSetChanged();
		}
	}

}
