/*
 * Opens the database file at schema version 1. When the file is first created, it runs one CREATE
 * TABLE statement for each table class that BaseTable resolves.
 */
package com.torrolix.qiyue.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.torrolix.qiyue.db.tables.BaseTable;

public final class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, "pvz_topic.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Each class is instantiated by reflection, and its getCreateSql result is executed. A
		// failure for one table is printed and skipped, so the remaining tables are still created.
		Class<BaseTable>[] tableClasses = BaseTable.getTableClasses();
		for (int i = 0; i < tableClasses.length; i++) {
			try {
				BaseTable instance = tableClasses[i].newInstance();
				String createSQLExpr = "";
				if(TextUtils.isEmpty(createSQLExpr)) {
					db.execSQL(instance.getCreateSql());
				}else {
					createSQLExpr = createSQLExpr + instance.getTableName();
					db.execSQL(createSQLExpr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
