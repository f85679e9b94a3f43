/*
 * Loads the video entries off the UI thread, then appends them to the activity's list and
 * refreshes its adapter. The activity must build its list and adapter before execute is called, as
 * onCreate does.
 */
package com.torrolix.qiyue.splendedvideo.ui;

import com.torrolix.qiyue.splendedvideo.data.SplendedVideoLoader;
import com.torrolix.qiyue.splendedvideo.entity.SplendedVideoEntity;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.List;

final class LoadVideosTask extends AsyncLoadTask{
	final SplendedVideoList activity;
	List<SplendedVideoEntity> videos = null;
	
	LoadVideosTask(SplendedVideoList activity) {
		super();
		this.activity = activity;
	}
	@Override
	protected final Object doInBackground() {
		videos = SplendedVideoLoader.loadSplendedVideos(activity.getApplicationContext());

		return videos;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		List<SplendedVideoEntity> vs = (List<SplendedVideoEntity>) result;
		super.onPostExecute(vs);
		if(vs != null){
			// The appended list is the one the adapter holds, so notifying shows the new rows. A
			// null result leaves the list unchanged.
			activity.videos.addAll(vs);
			activity.adapter.notifyDataSetChanged();
		}
	}
}
