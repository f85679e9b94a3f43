/*
 * Defines the online_videos table, its content URI and five columns: an integer primary key, a
 * required parent id, and text fields for the title, video address and screenshot.
 */
package com.torrolix.qiyue.db.tables;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class OnlineVideosTable extends BaseTable {

	public static final Map<String, String> columns = new LinkedHashMap<String, String>();
	public static final Uri contentUri = Uri.parse("content://com.torrolix.topic.qiyue.database/online_videos");

	@Override
	public final String getTableName() {
		return "online_videos";
	}

	@Override
	protected final Map<String, String> getColumns() {
		// Keys are overwritten on every call, so the shared map keeps five entries in this put
		// order.
		columns.put("current_id", "integer primary key not null");
		columns.put("parent_id", "integer not null");
		columns.put("title", "nvarchar");
		columns.put("video_url", "nvarchar");
		columns.put("video_screenshot", "nvarchar");
		return columns;
	}
}
