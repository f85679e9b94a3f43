/*
 * Base for the table definitions: each subclass supplies a table name and a column-to-type map,
 * and getCreateSql turns them into a CREATE TABLE statement. getTableClasses loads the classes
 * named in tableClassNames so that DatabaseHelper can instantiate each one and create its table.
 */
package com.torrolix.qiyue.db.tables;

import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseTable implements BaseColumns {

	/**
	 * A table class missing from this list is never created by DatabaseHelper.
	 */
	public final static String[] tableClassNames = {
			GameInformationTable.class.getName(),
			GameAdvTable.class.getName(),
			RecommendAppTable.class.getName(),
			OnlineVideosTable.class.getName(),
			UserQuizInfoTable.class.getName(),
			OnlineGamesCacheTable.class.getName(),
		};

	public abstract String getTableName();

	protected abstract Map<String, String> getColumns();

	public final String getCreateSql() {
		final String tableName = getTableName();
		final Map<String, String> columnsHash = getColumns();
		// Columns appear in the map's iteration order. Commas go only between entries: columns a
		// and b of types T1 and T2 in table t give CREATE TABLE t( a T1,b T2).
		String[] columnNames = columnsHash.keySet().toArray(new String[0]);
		StringBuilder createTableSql = new StringBuilder();
		createTableSql.append("CREATE TABLE " + tableName + "( ");

		final int total = columnNames.length;
		for (int i = 0; i < total; i++) {
			final String columnType = columnsHash.get(columnNames[i]);
			createTableSql.append(columnNames[i]).append(" ");
			createTableSql.append(columnType);
			if (i < (total - 1)) {
				createTableSql.append(",");
			}
		}
		createTableSql.append(")");
		return createTableSql.toString();
	}

	//Loads the table classes by reflection
	@SuppressWarnings("unchecked")
	public final static Class<BaseTable>[] getTableClasses() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (int i = 0; i < tableClassNames.length; i++) {
			try {
				// A name that fails to load is printed and left out, so the returned array can be
				// shorter than tableClassNames.
				classes.add(Class.forName(tableClassNames[i]));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		return classes.toArray(new Class[0]);
	}
}
