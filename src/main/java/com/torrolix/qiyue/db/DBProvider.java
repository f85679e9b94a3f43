/*
 * Exposes the app's six tables through a ContentProvider. A static UriMatcher maps each table path
 * under one authority to a code from 1 to 6. Query, insert, update and delete switch on that code
 * to pick the table name, then call SQLiteDatabase through the shared DatabaseHelper. onCreate
 * must run first, because it builds that helper and every other method dereferences it. Writes
 * notify the ContentResolver and query cursors watch their URI, so observers of a table can
 * refresh after changes.
 */
package com.torrolix.qiyue.db;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.torrolix.qiyue.db.tables.GameAdvTable;
import com.torrolix.qiyue.db.tables.GameInformationTable;
import com.torrolix.qiyue.db.tables.OnlineGamesCacheTable;
import com.torrolix.qiyue.db.tables.OnlineVideosTable;
import com.torrolix.qiyue.db.tables.RecommendAppTable;
import com.torrolix.qiyue.db.tables.UserQuizInfoTable;

public class DBProvider extends ContentProvider {

	/**
	 * Created in onCreate and shared by every operation; null until then.
	 */
	private DatabaseHelper dbHelper = null;
	/**
	 * Filled once in the static block; match returns the table code or NO_MATCH, and every switch
	 * sends NO_MATCH to its default branch.
	 */
	private static final UriMatcher uriMatcher;

	public DBProvider() {

	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Selection and selectionArgs go straight to SQLite, so a null selection deletes every row
		// of the matched table and returns that count.
		SQLiteDatabase sqlitedb = dbHelper.getWritableDatabase();
		int delNum = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			delNum = sqlitedb.delete("game_information", selection, selectionArgs);
			break;
		case 2:
			delNum = sqlitedb.delete("user_quiz_info", selection, selectionArgs);
			break;
		case 3:
			delNum = sqlitedb.delete("game_advs", selection, selectionArgs);
			break;
		case 4:
			delNum = sqlitedb.delete("recommend_app", selection, selectionArgs);
			break;
		case 5:
			delNum = sqlitedb.delete(OnlineGamesCacheTable.tableName, selection, selectionArgs);
			break;
		case 6:
			delNum = sqlitedb.delete("online_videos", selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Observers of the request URI are told of the change even when delNum is 0.
		Context context = getContext();
		ContentResolver resolver = context.getContentResolver();
		resolver.notifyChange(uri, null);
		return delNum;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Works on a copy of the caller's ContentValues; a null argument becomes an empty set.
		ContentValues cv = null;
		if (values != null) {
			cv = new ContentValues(values);
		} else {
			cv = new ContentValues();
		}

		Uri result = null;
		SQLiteDatabase sqlitedb = dbHelper.getWritableDatabase();
		long rowId = 0;
		Uri recordUri = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			rowId = sqlitedb.insert("game_information", null, cv);
			recordUri = GameInformationTable.contentUri;
			break;
		case 2:
			rowId = sqlitedb.insert("user_quiz_info", null, cv);
			recordUri = UserQuizInfoTable.contentUri;
			break;
		case 3:
			rowId = sqlitedb.insert("game_advs", null, cv);
			recordUri = GameAdvTable.contentUri;
			break;
		case 4:
			rowId = sqlitedb.insert("recommend_app", null, cv);
			recordUri = RecommendAppTable.contentUri;
			break;
		case 5:
			rowId = sqlitedb.insert(OnlineGamesCacheTable.tableName, null, cv);
			recordUri = OnlineGamesCacheTable.contentUri;
			break;
		case 6:
			rowId = sqlitedb.insert("online_videos", null, cv);
			recordUri = OnlineVideosTable.contentUri;
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// SQLiteDatabase.insert returns -1 on failure, so only a positive row id yields a URI and
		// a notification; otherwise null is returned. For example, row id 7 in game_advs gives
		// GameAdvTable.contentUri with /7 appended.
		if (rowId > 0) {
			result = ContentUris.withAppendedId(recordUri, rowId);
			getContext().getContentResolver().notifyChange(result, null);
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// getReadableDatabase forces the file open, so on first run DatabaseHelper.onCreate builds
		// all tables here rather than on the first query.
		dbHelper = new DatabaseHelper(getContext());
		SQLiteDatabase sqlitedb = dbHelper.getReadableDatabase();
		return sqlitedb != null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		switch (uriMatcher.match(uri)) {
		case 1 :
			queryBuilder.setTables("game_information");
			break;
		case 2 :
			queryBuilder.setTables("user_quiz_info");
			break;
		case 3 : 
			queryBuilder.setTables("game_advs");
			break;
		case 4 : 
			queryBuilder.setTables("recommend_app");
			break;
		case 5 :
			queryBuilder.setTables(OnlineGamesCacheTable.tableName);
			break;
		case 6 : 
			queryBuilder.setTables("online_videos");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		SQLiteDatabase sqlitedb = dbHelper.getReadableDatabase();
		// groupBy and having are always null; a null sortOrder leaves the order to SQLite.
		Cursor cursor = queryBuilder.query(sqlitedb, projection, selection, selectionArgs, null, null, sortOrder);
		// Ties the cursor to the request URI, so notifyChange calls from the write methods reach
		// it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase sqlitedb = dbHelper.getWritableDatabase();
		int upNum = 0;
		switch (uriMatcher.match(uri)) {
		case 1 : 
			upNum = sqlitedb.update("game_information", values, selection, selectionArgs);
			break;
		case 2 : 
			upNum = sqlitedb.update("user_quiz_info", values, selection, selectionArgs);
			break;
		case 3 : 
			upNum = sqlitedb.update("game_advs", values, selection, selectionArgs);
			break;
		case 4 : 
			upNum = sqlitedb.update("recommend_app", values, selection, selectionArgs);
			break;
		case 5 : 
			upNum = sqlitedb.update(OnlineGamesCacheTable.tableName, values, selection, selectionArgs);
			break;
		case 6 : 
			upNum = sqlitedb.update("online_videos", values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		
		// Notifies on the table URI however many rows changed, including none.
		getContext().getContentResolver().notifyChange(uri, null);
		
		return upNum;
	}

	static {
		// These codes must match the switch cases in all four operations. Only bare table paths
		// are registered, so a URI with a row id appended, such as the one insert returns, gets
		// NO_MATCH and throws IllegalArgumentException.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.torrolix.topic.qiyue.database", "game_information", 1);
		uriMatcher.addURI("com.torrolix.topic.qiyue.database", "user_quiz_info", 2);
		uriMatcher.addURI("com.torrolix.topic.qiyue.database", "game_advs", 3);
		uriMatcher.addURI("com.torrolix.topic.qiyue.database", OnlineGamesCacheTable.tableName, 5);
		uriMatcher.addURI("com.torrolix.topic.qiyue.database", "recommend_app", 4);
		uriMatcher.addURI("com.torrolix.topic.qiyue.database", "online_videos", 6);
	}
}
