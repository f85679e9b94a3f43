/*
 * Loads the video album for one strategy id in the background and, once done, fills the activity's
 * video list and HTML summary. A null album leaves the screen unchanged.
 */
package com.torrolix.qiyue;

import com.torrolix.qiyue.entity.VideoAlbum;
import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.loader.LevelLoader;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.List;

final class StrategyDetailsTask extends AsyncLoadTask
{
	final StrategyDetailsActivity activity;
	int strategyId;

	@Override
	protected final Object doInBackground()
	{
		return LevelLoader.loadLevel(activity.context, strategyId);
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		VideoAlbum album = (VideoAlbum) obj;
		super.onPostExecute(album);
		if (null != album)
		{
			List<VideoUnit> units = album.getVideos();
			// getVideos() is assumed to be non-null. With no videos the adapter keeps its old
			// units and fixListHeight is not called.
			if (!units.isEmpty())
			{
				activity.videoAdapter.setUnits(units);
				// The list height is fixed only after the adapter holds the new units.
				activity.detailsView.fixListHeight();
			}
			// The summary is loaded even when the album has no videos.
			activity.detailsView.loadHtmlContent(activity.context, album.getSummary());
		}
	}

	public StrategyDetailsTask(StrategyDetailsActivity activity, int id)
	{
		this.activity = activity;
		this.strategyId = id;
	}
}
