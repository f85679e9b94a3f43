/*
 * Queries album titles in the background by the activity's showEvaluations flag and passes them to
 * the activity's adapter.
 */
package com.torrolix.qiyue;

import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.entity.VideoAlbum;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.List;

final class TerminalListTask extends AsyncLoadTask
{
	final StrategyTerminalListActivity activity;

	@Override
	protected final Object doInBackground()
	{
		// A new database helper is made for each run.
		TopicDatabaseHelper helper = new TopicDatabaseHelper(activity.context);
		return helper.queryTitlesByCategory(activity.showEvaluations);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object obj)
	{
		List<VideoAlbum> items = (List<VideoAlbum>) obj;
		super.onPostExecute(items);
		// A null or empty result keeps the previous allItems and adapter contents.
		if (null != items && !items.isEmpty())
		{
			activity.allItems = items;
			activity.adapter.setItems(items);
		}
	}

	TerminalListTask(StrategyTerminalListActivity terminalListActivity)
	{
		this.activity = terminalListActivity;
	}
}
