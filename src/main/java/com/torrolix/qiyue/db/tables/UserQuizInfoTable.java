/*
 * Defines the user_quiz_info table and its content URI. Unlike the other tables, its key is the
 * BaseColumns _ID column with autoincrement, and quiz is the only other required column.
 */
package com.torrolix.qiyue.db.tables;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UserQuizInfoTable extends BaseTable {

	/**
	 * A HashMap, so the column order in the CREATE statement does not follow the put order.
	 */
	public static final Map<String, String> columns = new HashMap<String, String>();
	public static final Uri contentUri = Uri.parse("content://com.torrolix.topic.qiyue.database/user_quiz_info");

	@Override
	public final String getTableName() {
		return "user_quiz_info";
	}

	@Override
	protected final Map<String, String> getColumns() {
		columns.put(_ID, "integer primary key autoincrement  not null");
		columns.put("quiz", "text not null");
		columns.put("obligate", "text");
		columns.put("quiz_user", "text");
		columns.put("seq", "text");
		columns.put("html", "text");
		columns.put("pid", "text");
		columns.put("src", "text");
		columns.put("date", "text");
		return columns;
	}
}
