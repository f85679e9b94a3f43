/*
 * Loads one page of up to 20 category items for MoreGreatInfos in the background, sorts them, and
 * appends them to the activity's list when done. The constructor shows the loading view at once;
 * onPostExecute hides it and settles the refresh and load-more state.
 */
package com.torrolix.qiyue;

import android.view.View;

import com.torrolix.qiyue.entity.CategoryItem;
import com.torrolix.qiyue.loader.ItemLoader;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.Collections;
import java.util.List;

final class MoreInfosLoadTask extends AsyncLoadTask
{
	final MoreGreatInfos activity;
	private List<CategoryItem> items = null;
	private int page;
	private int pageSize;

	@Override
	protected final Object doInBackground()
	{
		items = ItemLoader.loadItems(activity.getApplicationContext(), page, pageSize, activity.switcher);
		if (null != items && items.size() > 0)
			Collections.sort(items, TitleCollator.getInstance());
		return items;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final void onPostExecute(Object obj)
	{
		List<CategoryItem> loadedItems = (List<CategoryItem>) obj;
		super.onPostExecute(loadedItems);
		if (loadedItems != null)
		{
			// A refresh replaces the list instead of appending to it.
			if (activity.refreshing)
			{
				activity.infos.clear();
				activity.refreshing = false;
				activity.listView.finishRefresh();
			}
			activity.infos.addAll(loadedItems);
			activity.adapter.notifyDataSetChanged();
			// A full page means more may follow: 20 items keeps load-more on, while 7 turns it off
			// and ends the load-more state.
			if (loadedItems.size() == pageSize)
			{
				activity.hasMore = true;
				activity.listView.setLoadMoreEnabled(true);
			}
			else
			{
				activity.hasMore = false;
				activity.listView.setLoadMoreEnabled(false);
				activity.listView.finishLoadMore();
			}
		}
		else
		{
			activity.refreshing = false;
			activity.listView.finishRefresh();
			activity.listView.finishLoadMore();
		}
		activity.loadingView.hideLoading(loadedItems == null);
	}

	public MoreInfosLoadTask(MoreGreatInfos activity, int page)
	{
		this.activity = activity;
		this.page = page;
		this.pageSize = 20;
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.showLoading();
	}
}
