/*
 * Defines the game_advs table: its name, the content URI used with DBProvider, and seven columns
 * with current_id as the primary key.
 */
package com.torrolix.qiyue.db.tables;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameAdvTable extends BaseTable {

	/**
	 * getColumns fills this shared static map on every call. Repeated puts overwrite the same
	 * keys, and LinkedHashMap keeps the put order as the column order in the CREATE statement.
	 */
	public static final Map<String, String> columns = new LinkedHashMap<String, String>();
	public static final Uri contentUri = Uri.parse("content://com.torrolix.topic.qiyue.database/game_advs");

	@Override
	public final String getTableName() {
		return "game_advs";
	}
	
	@Override
	protected final Map<String, String> getColumns() {
		columns.put("current_id", "integer primary key not null");
		columns.put("parent_id", "integer not null");
		columns.put("title", "nvarchar");
		columns.put("url", "nvarchar");
		columns.put("picture", "nvarchar");
		columns.put("created_date", "Long");
		columns.put("html_content", "text");
		return columns;
	}
}
