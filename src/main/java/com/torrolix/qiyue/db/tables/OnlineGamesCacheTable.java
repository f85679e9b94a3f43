/*
 * Defines the onlinegames_cache table, keeping the table name and column names in static strings
 * that DBProvider reads for URI matching and SQL calls. The content URI is built from tableName
 * when the class loads.
 */
package com.torrolix.qiyue.db.tables;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class OnlineGamesCacheTable extends BaseTable {

	/**
	 * Not final, yet contentUri and DBProvider's matcher read it once when their classes load, so
	 * a later change would not reach them.
	 */
	public static String tableName = "onlinegames_cache";
	public static String titleColumn = "title";
	public static String fromSrcColumn = "fromsrc";
	public static String replayDateColumn = "replaydate";
	public static String pidColumn = "pid";
	public static String seqColumn = "seq";
	public static String htmlColumn = "html";
	public static String userColumn = "user";
	/**
	 * A HashMap, so the column order in the CREATE statement follows hashing rather than the put
	 * order below.
	 */
	public static final Map<String, String> columns = new HashMap<String, String>();
	public static final Uri contentUri = Uri
			.parse("content://com.torrolix.topic.qiyue.database/" + tableName);

	@Override
	public final String getTableName() {
		return tableName;
	}

	@Override
	protected final Map<String, String> getColumns() {
		// seq is the integer primary key; trailing spaces in the type strings pass into the SQL
		// unchanged.
		columns.put(seqColumn, "integer primary key  not null");
		columns.put(titleColumn, "text");
		columns.put(fromSrcColumn, "text ");
		columns.put(replayDateColumn, "text ");
		columns.put(pidColumn, "text ");
		columns.put(htmlColumn, "text ");
		columns.put(userColumn, "text ");
		columns.put("obligate","text ");
		return columns;
	}

}
