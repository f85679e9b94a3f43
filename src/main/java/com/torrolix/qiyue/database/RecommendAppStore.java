/*
 * Keeps recommended app entries in a content-provider table and reads them back, with a second
 * source as fallback. loadRecommendApps asks the provider for the two newest rows of type 0. When
 * the cursor is null or empty, it instead parses JSON records stored under the
 * ChannelId.RECOMMONDATION code in TopicDatabaseHelper. saveRecommendApps writes each item keyed
 * by current_id, calling hasRecommendApp first to choose between updating the existing row and
 * inserting a new one.
 */
package com.torrolix.qiyue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.RecommendAppTable;
import com.torrolix.qiyue.entity.RecommendApp;
import com.torrolix.qiyue.loader.ChannelId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class RecommendAppStore {

    /**
     * The result is null when the provider has no matching rows and the fallback finds no stored
     * records; otherwise it holds at most two items.
     */
    public static final List<RecommendApp> loadRecommendApps(Context context) {
        List<RecommendApp> items = null;
        // The limit is carried inside the sort string after the ordering, so at most two rows come
        // back, newest modify_time first.
        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(), RecommendAppTable.contentUri,
                null, "type =?",
                new String[] { String.valueOf(0) },
                "modify_time desc limit 2 offset 0");
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst()) {
                    // Nothing stored yet: fall back to the offline topic database
                    return loadRecommendAppsFromJson(context);
                }
                items = new ArrayList<RecommendApp>();
                do {
                    RecommendApp item = new RecommendApp();
                    item.setCid(cursor.getInt(cursor.getColumnIndex("current_id")));
                    item.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    item.setCreatedDate(cursor.getLong(cursor.getColumnIndex("created_date")));
                    item.setModifyDate(cursor.getLong(cursor.getColumnIndex("modify_time")));
                    item.setPid(cursor.getInt(cursor.getColumnIndex("parent_id")));
                    item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    item.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                    item.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                    // Type is set to 0 directly because the selection matched only rows whose type
                    // is 0.
                    item.setType(0);
                    items.add(item);
                } while (cursor.moveToNext());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return loadRecommendAppsFromJson(context);
        }
        return items;
    }

    /**
     * A null or empty list returns without any query; otherwise each item costs one lookup plus
     * one update or insert.
     */
    public static final void saveRecommendApps(Context context, List<RecommendApp> list) {
        if (list == null || list.isEmpty())
            return;
        for (RecommendApp item : list) {
            if (hasRecommendApp(context, item.getCid())) {
                ContentValues values = new ContentValues();
                values.put("created_date", item.getCreatedDate());
                values.put("current_id", item.getCid());
                values.put("description", item.getDescription());
                values.put("parent_id", item.getPid());
                values.put("title", item.getTitle());
                values.put("icon", item.getIcon());
                values.put("url", item.getUrl());
                values.put("modify_time", item.getModifyDate());
                values.put("type", item.getType());
                // current_id acts as the key: the update rewrites every listed column of the row
                // whose current_id equals the item's cid.
                String[] args = new String[] { String.valueOf(item.getCid()) };
                ContentProviderHelper.update(context,
                        context.getContentResolver(),
                        RecommendAppTable.contentUri, values,
                        "current_id = ?", args);
            } else {
                ContentValues values = new ContentValues();
                values.put("created_date", item.getCreatedDate());
                values.put("current_id", item.getCid());
                values.put("description", item.getDescription());
                values.put("parent_id", item.getPid());
                values.put("title", item.getTitle());
                values.put("icon", item.getIcon());
                values.put("url", item.getUrl());
                values.put("modify_time", item.getModifyDate());
                values.put("type", item.getType());
                // An exception from the insert is caught and dropped, so one failing item does not
                // stop the remaining items from being written.
                try {
                    ContentProviderHelper.insert(context, context.getContentResolver(),
                            RecommendAppTable.contentUri, values);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Returns true when at least one row has this current_id, and a null cursor counts as no row.
     * Only the current_id column is fetched, since just the row count is read.
     */
    private static final boolean hasRecommendApp(Context context, int aid) {
        String[] columns = new String[] { "current_id" };
        String[] args = new String[] { String.valueOf(aid) };
        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(), RecommendAppTable.contentUri,
                columns, "current_id = ?", args, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() != 0)
                    return true;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there are no stored records, but an empty list when records exist and none
     * parse with type 0. Items built here carry only cid, pid, icon, title and url; dates and
     * description stay unset.
     */
    private static List<RecommendApp> loadRecommendAppsFromJson(Context context) {
        TopicDatabaseHelper databaseHelper = new TopicDatabaseHelper(context);
        List<StoredRecord> records = databaseHelper.queryByParentId(ChannelId.RECOMMONDATION.getCode());
        if(records == null || records.isEmpty()) {
            return null;
        } else {
            List<RecommendApp> list = new ArrayList<>();
            for(StoredRecord record : records) {
                try {
                    JSONObject object = new JSONObject(record.getJson());
                    // A missing key or malformed JSON throws inside the try, so only that record
                    // is skipped, after its stack trace is printed.
                    int type = object.getInt("资源类型");
                    if(type == 0) {
                        RecommendApp app = new RecommendApp();
                        app.setCid(object.getInt("seq"));
                        app.setPid(object.getInt("parentId"));
                        app.setIcon(object.getString("图标"));
                        app.setTitle(object.getString("名称"));
                        app.setUrl(object.getString("链接"));
                        list.add(app);
                    }
                    // Stops once two apps are collected, the same cap the provider query uses.
                    // Records of other types add nothing but still pass through this check.
                    if(list.size() == 2) {
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
    }
}
