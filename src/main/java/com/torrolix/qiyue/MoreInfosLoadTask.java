package com.torrolix.qiyue;

import android.view.View;

import com.torrolix.qiyue.entity.CategoryItem;
import com.torrolix.qiyue.loader.ItemLoader;
import com.torrolix.qiyue.update.AsyncLoadTask;

import java.util.Collections;
import java.util.List;

/**
 * Loads a page of items for one category, sorts them, and appends them to the list of the
 * MoreGreatInfos screen.
 */
final class MoreInfosLoadTask extends AsyncLoadTask
{
	final MoreGreatInfos infos;
	private List<CategoryItem> items = null;
	private int categoryId;
	private int pageSize;

	@Override
	protected final Object doInBackground()
	{
		items = ItemLoader.loadItems(infos.getApplicationContext(), categoryId, pageSize, infos.firstLoad);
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
			// On a pull-to-refresh the old items are removed before the new page is added.
			if (infos.refreshing)
			{
				infos.infos.clear();
				infos.refreshing = false;
				infos.listView.finishRefresh();
			}
			infos.infos.addAll(loadedItems);
			infos.adapter.notifyDataSetChanged();
			// A full page (equal to pageSize, 20) means more items may follow. A shorter page ends
			// paging.
			if (loadedItems.size() == 20)
			{
				infos.hasMore = true;
				infos.listView.setLoadMoreEnabled(true);
			}
			else
			{
				infos.hasMore = false;
				infos.listView.setLoadMoreEnabled(false);
				infos.listView.finishLoadMore();
			}
		}
		else
		{
			infos.refreshing = false;
			infos.listView.finishRefresh();
			infos.listView.finishLoadMore();
		}
		// A null result means failure. An empty list still counts as success.
		infos.loadingView.hideLoading(loadedItems == null);
	}

	public MoreInfosLoadTask(MoreGreatInfos activity, int categoryId)
	{
		this.infos = activity;
		this.categoryId = categoryId;
		this.pageSize = 20;
		infos.loadingView.setVisibility(View.VISIBLE);
		activity.loadingView.showLoading();
	}
}
