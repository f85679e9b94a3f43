/*
 * Reads and writes advertisement records in the advertisement table through ContentProviderHelper.
 * loadAdvInfos returns up to the four newest rows by creation date and falls back to AdvLoader
 * when the table yields none or no cursor comes back. saveAdvInfos upserts each advertisement
 * keyed by its current id, with hasAdvInfo choosing between update and insert.
 */
package com.torrolix.qiyue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.GameAdvTable;
import com.torrolix.qiyue.entity.AdvInfo;
import com.torrolix.qiyue.loader.AdvLoader;

import java.util.ArrayList;
import java.util.List;

public final class AdvInfoDao {


    /**
     * 读取广告信息
     * @param context 上下文
     */
    public static final List<AdvInfo> loadAdvInfos(Context context) {
        // Limit and offset are passed inside the sort-order string, asking for at most the 4 rows
        // with the newest created_date.
        String orderBy = "created_date desc limit 4 offset  0";
        Cursor cursor = ContentProviderHelper.query(context, context.getContentResolver(),
                GameAdvTable.contentUri, null, null, null, orderBy);
        // Stays null when no cursor comes back and becomes an empty list when the cursor has no
        // rows; both cases lead to the fallback below.
        List<AdvInfo> list = null;
        if (cursor != null) {
            try {
                list = new ArrayList<AdvInfo>();
                if (cursor.moveToFirst()) {
                    do {
                        AdvInfo advInfo = new AdvInfo();
                        // Columns are looked up by name on every row, so the table must provide
                        // all six names read here.
                        int currentId = cursor.getInt(cursor.getColumnIndex("current_id"));
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        long createdDate = cursor.getLong(cursor.getColumnIndex("created_date"));
                        String picture = cursor.getString(cursor.getColumnIndex("picture"));
                        String url = cursor.getString(cursor.getColumnIndex("url"));
                        int parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
                        advInfo.setCid(currentId);
                        advInfo.setTitle(title);
                        advInfo.setCreatedDate(createdDate);
                        advInfo.setPicture(picture);
                        advInfo.setUrl(url);
                        advInfo.setPid(parentId);
                        list.add(advInfo);
                    } while(cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // 数据库中没有广告时改用 AdvLoader 读取
        if (list == null || list.isEmpty()) {
            list = new AdvLoader().loadAdvs(context);
        }
        return list;
    }

    /**
     * 存储广告信息
     * @param context 上下文
     * @param list 广告信息列表
     */
    public static final void saveAdvInfos(Context context, List<AdvInfo> list) {
        // Null or empty input writes nothing.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (AdvInfo ai : list) {
            // One existence query per advertisement, then an update or an insert, so saving n
            // items costs up to 2n provider calls with no batching or transaction.
            if (hasAdvInfo(context, ai.getCid())) {
                ContentValues cv = new ContentValues();
                cv.put("created_date", ai.getCreatedDate());
                cv.put("current_id", ai.getCid());
                cv.put("parent_id", ai.getPid());
                cv.put("title", ai.getTitle());
                cv.put("picture", ai.getPicture());
                cv.put("url", ai.getUrl());

                // Updates every row with this current_id, rewriting all six columns including
                // current_id itself.
                String whereClause = "current_id = ?";
                String[] selectionArgs = {String.valueOf(ai.getCid())};

                ContentProviderHelper.update(context, context.getContentResolver(),
                        GameAdvTable.contentUri, cv, whereClause, selectionArgs);
            } else {
                ContentValues value = new ContentValues();
                value.put("created_date", ai.getCreatedDate());
                value.put("current_id", ai.getCid());
                value.put("parent_id", ai.getPid());
                value.put("title", ai.getTitle());
                value.put("picture", ai.getPicture());
                value.put("url", ai.getUrl());
                // Insert exceptions are caught and dropped, so one failed insert does not stop the
                // remaining advertisements.
                try {
                    ContentProviderHelper.insert(context, context.getContentResolver(),
                            GameAdvTable.contentUri, value);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * True when at least one row has this current_id; false also when no cursor is returned, which
     * sends saveAdvInfos down the insert path.
     */
    private static final boolean hasAdvInfo(Context context, int currentId) {
        String selection = "current_id = ?";
        String[] selectionArgs = {String.valueOf(currentId)};
        String[] projection = {"current_id"};

        Cursor cursor = ContentProviderHelper.query(context, context.getContentResolver(),
                GameAdvTable.contentUri, projection, selection, selectionArgs, null);
        boolean result = false;
        if (cursor != null) {
            try {
                int count = cursor.getCount();
                if (count != 0) {
                    result = true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }
}
