/*
 * Defines the recommend_app table with ten columns and the content URI used with DBProvider.
 * current_id is the primary key, and parent_id and type are required.
 */
package com.torrolix.qiyue.db.tables;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class RecommendAppTable extends BaseTable {

	public static final Map<String, String> columns = new LinkedHashMap<String, String>();
	public static final Uri contentUri = Uri.parse("content://com.torrolix.topic.qiyue.database/recommend_app");

	@Override
	public final String getTableName() {
		return "recommend_app";
	}

	@Override
	protected final Map<String, String> getColumns() {
		// Repeated calls rewrite the same ten keys in the static LinkedHashMap, so the CREATE
		// statement always lists the columns in this order.
		columns.put("current_id", "integer primary key not null");
		columns.put("parent_id", "integer not null");
		columns.put("title", "nvarchar");
		columns.put("url", "nvarchar");
		columns.put("icon", "nvarchar");
		columns.put("created_date", "Long");
		columns.put("modify_time", "Long");
		columns.put("description", "nvarchar");
		columns.put("type", "integer not null");
		columns.put("html_content", "text");
		return columns;
	}
}
