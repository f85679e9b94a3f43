/*
 * Builds video entries from the cached records stored under the splendid-video channel. Each
 * record's JSON is read with keys taken by index from a string-array resource. The record's
 * availability flag becomes the entry's offline flag. The method returns null when the database
 * query throws or yields null.
 */
package com.torrolix.qiyue.splendedvideo.data;

import android.content.Context;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.loader.ChannelId;
import com.torrolix.qiyue.splendedvideo.entity.SplendedVideoEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class SplendedVideoLoader {

	public static List<SplendedVideoEntity> loadSplendedVideos(Context context){
		List<SplendedVideoEntity> videos = null;
		// Indexes 0, 2, 3, 4 and 5 are read and index 1 is not, so the array needs at least six
		// entries.
		String[] properties = context.getResources().getStringArray(R.array.SplendedVideoProperties);
		List<StoredRecord> records = queryCacheRecords(context);

		if(records != null){
			videos = new ArrayList<SplendedVideoEntity>();
			// One try wraps the whole loop, so a record with malformed JSON or a missing key ends
			// parsing, and the entries built before it are still returned. For example, if the
			// third of five records fails, two entries come back.
			try{
				for(int i = 0; i < records.size(); i++){
					SplendedVideoEntity info = new SplendedVideoEntity();
					StoredRecord item = records.get(i);
					info.setReadOffline(item.isAvailable());
					JSONObject object = new JSONObject(item.getJson());
					info.setTitle(object.getString(properties[0]));
					info.setVideoUrl(object.getString(properties[2]));
					info.setVideoFrame(object.getString(properties[3]));
					info.setpId(object.getString(properties[5]));
					info.setSeqId(object.getString(properties[4]));
					videos.add(info);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return videos;
	}
	
	private static List<StoredRecord> queryCacheRecords(Context context){
		List<StoredRecord> records = null;
		TopicDatabaseHelper db = new TopicDatabaseHelper(context);
		try {
			records = db.queryChildrenByParentId(ChannelId.SPLENDID_VIDEO.getCode());
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Closing in finally releases the helper even when the query throws.
			db.close();
		}

		return records;
	}
}
