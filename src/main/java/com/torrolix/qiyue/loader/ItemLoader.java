package com.torrolix.qiyue.loader;

import android.content.Context;

import com.torrolix.qiyue.entity.CategoryItem;

import java.io.IOException;
import java.util.List;

import org.apache.http.ParseException;

/**
 * Pages of the two "more" lists from the content server.
 */
public final class ItemLoader {

	/** @return the page, or null when it could not be loaded */
	public static List<CategoryItem> loadItems(Context context, int page, int pageSize, boolean switcher) {
		// null means the page failed to load. An empty list means the server had no items for that
		// page.
		try {
			return ApiClient.getInstance(context).getItems(page, pageSize, switcher);
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
