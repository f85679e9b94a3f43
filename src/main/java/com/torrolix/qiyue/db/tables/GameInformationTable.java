/*
 * Defines the game_information table, its content URI and seven columns. current_id is the primary
 * key, and parent_id and has_videos are required.
 */
package com.torrolix.qiyue.db.tables;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameInformationTable extends BaseTable {

	public static final Map<String, String> columns = new LinkedHashMap<String, String>();
	public static final Uri contentUri = Uri.parse("content://com.torrolix.topic.qiyue.database/game_information");

	@Override
	public final String getTableName() {
		return "game_information";
	}

	@Override
	protected final Map<String, String> getColumns() {
    	// Each call puts into the same static map and overwrites the same keys; insertion order
    	// becomes the column order of the CREATE statement.
    	columns.put("current_id", "integer primary key not null");
    	columns.put("parent_id", "integer not null");
    	columns.put("title", "nvarchar");
    	columns.put("author", "nvarchar");
    	columns.put("has_videos", "integer not null");
    	columns.put("created_date", "Long");
    	columns.put("html_content", "text");
		return columns;
	}
}
