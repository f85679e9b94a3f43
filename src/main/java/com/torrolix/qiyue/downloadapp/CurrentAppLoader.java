/*
 * Reads the first stored record for the DOWNLOADGAMEAPK channel from the local topic database and
 * turns its JSON into a CurrentApp. queryDownloadRecord supplies the record or null, and
 * loadCurrentApp fills pid, id, package name and title from it, using JSON keys taken in order
 * from a string array resource.
 */
package com.torrolix.qiyue.downloadapp;

import android.content.Context;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.loader.ChannelId;

import java.util.List;

import org.json.JSONObject;

/**
 * 下载程序管理
 */
public final class CurrentAppLoader {
	private static String packageNameKey = "包名";

	/**
	 * 获取当前程序信息
	 */
	public static CurrentApp loadCurrentApp(Context context) {
		CurrentApp data = null;

		// The resource array must list at least four keys in the order pid, id, package name,
		// title.
		String[] keys = context.getResources().getStringArray(R.array.downloadgameapk_keys);
		StoredRecord item = queryDownloadRecord(context);

		if(item!=null){
			try {
				// The object is created before parsing, so a JSON error still returns a partly
				// filled CurrentApp rather than null.
				data = new CurrentApp();
				String json = item.getJson();
				JSONObject jsonObject = new JSONObject(json);
				data.setPid(jsonObject.getInt(keys[0]));
				data.setId(jsonObject.getInt(keys[1]));
				data.setPackageName(jsonObject.getString(keys[2]));
				data.setTitle(jsonObject.getString(keys[3]));
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	//从本地读取
	private static StoredRecord queryDownloadRecord(Context context){
		StoredRecord result = null;

		TopicDatabaseHelper db = new TopicDatabaseHelper(context);
		try {
			// Both an empty list and a query exception yield null. The helper is closed in finally
			// on either path.
			List<StoredRecord> items = db.queryByParentId(ChannelId.DOWNLOADGAMEAPK.getCode());
			if(items!=null && items.size()>0){
				result = items.get(0);
			}
		} 
		catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		finally{
			db.close();
		}

		return result;
	}
}
