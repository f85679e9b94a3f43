/*
 * Reads every record under the RECOMMONDATION parent id from the offline database and parses each
 * one's JSON. Only records whose resource type is 1 become AdvInfo beans.
 */
package com.torrolix.qiyue.loader;

import android.content.Context;

import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.entity.AdvInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Banner adverts shipped in the offline database: the RECOMMONDATION records of 资源类型 1 (type 0
 * are the recommended apps, see RecommendAppStore).
 */
public final class AdvLoader {

	public List<AdvInfo> loadAdvs(Context context) {
		List<AdvInfo> list = new ArrayList<AdvInfo>();
		List<StoredRecord> records = new TopicDatabaseHelper(context).queryByParentId(ChannelId.RECOMMONDATION.getCode());
		for (StoredRecord record : records) {
			// Each record is parsed on its own. A record with broken JSON or a missing key is
			// logged and skipped while the rest still load.
			try {
				JSONObject object = new JSONObject(record.getJson());
				// getInt throws when the key is absent, which drops that record through the catch.
				if (object.getInt("资源类型") == 1) {
					AdvInfo adv = new AdvInfo();
					// The offline seq becomes cid. createdDate is never set and stays 0.
					adv.setCid(object.getInt("seq"));
					adv.setPid(object.getInt("parentId"));
					adv.setTitle(object.getString("名称"));
					adv.setPicture(object.getString("图标"));
					adv.setUrl(object.getString("链接"));
					list.add(adv);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
