/*
 * Reads and writes article records in the information table through ContentProviderHelper.
 * loadInformationPage returns a page of ten light entries (id, title, date) newest first, while
 * loadLatestInformation and loadInformationById return one fully filled entry. saveInformations
 * upserts a list keyed by current id, with hasInformation choosing between update and insert. The
 * read methods return null rather than an empty result when nothing matches or no cursor is
 * returned.
 */
package com.torrolix.qiyue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.GameInformationTable;
import com.torrolix.qiyue.entity.Information;

import java.util.ArrayList;
import java.util.List;

public final class InformationDao {
   
    /**
     * Pages are 1-based: page 1 gives offset 0 and page 3 gives limit 10 offset 20; page values
     * below 1 produce a negative offset.
     */
    public static final List<Information> loadInformationPage(Context context, int page) {
        int pageSize = 10;
        // Only three columns are fetched, so these entries carry no author, content, parent id or
        // video flag.
        String[] projection = {"current_id", "title", "created_date"};
        String orderBy = "created_date desc limit " + pageSize + " offset " + (page - 1) * pageSize;
        Cursor cursor = ContentProviderHelper.query(context, context.getContentResolver(),
                GameInformationTable.contentUri, projection, null, null, orderBy);
        List<Information> list = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The list is created only once a first row exists, so an empty page returns
                    // null, not an empty list, and callers must check for null.
                    list = new ArrayList<Information>();
                    do {
                        Information info = new Information();
                        int cId = cursor.getInt(cursor.getColumnIndex("current_id"));
                        String infoTitle = cursor.getString(cursor.getColumnIndex("title"));
                        long createDate = cursor.getLong(cursor.getColumnIndex("created_date"));
                        info.setCid(cId);
                        info.setTitle(infoTitle);
                        info.setCreatedDate(createDate);
                        list.add(info);
                    } while(cursor.moveToNext());
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    public static final Information loadLatestInformation(Context context) {
        // Newest article by created_date, with the limit passed inside the sort-order string; all
        // columns are fetched.
        String orderBy = "created_date desc limit 1";
        Cursor cursor = ContentProviderHelper.query(context, context.getContentResolver(),
                GameInformationTable.contentUri, null, null, null, orderBy);
        Information info = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    info = new Information();
                    int cId = cursor.getInt(cursor.getColumnIndex("current_id"));
                    String infoTitle = cursor.getString(cursor.getColumnIndex("title"));
                    long createDate = cursor.getLong(cursor.getColumnIndex("created_date"));
                    String author = cursor.getString(cursor.getColumnIndex("author"));
                    String htmlContent = cursor.getString(cursor.getColumnIndex("html_content"));
                    int parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
                    // has_videos is read as an int and handed to setHasVideos unchanged.
                    int hasVideo = cursor.getInt(cursor.getColumnIndex("has_videos"));
                    info.setCid(cId);
                    info.setTitle(infoTitle);
                    info.setCreatedDate(createDate);
                    info.setAuthor(author);
                    info.setHtmlContent(htmlContent);
                    info.setPid(parentId);
                    info.setHasVideos(hasVideo);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return info;
    }

    public final static void saveInformations(Context context, List<Information> list) {
        // Null or empty lists are ignored; every entry costs one existence query followed by an
        // update or an insert.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Information info : list) {
            if (hasInformation(context, info.getCid())) {
                ContentValues cv = new ContentValues();
                cv.put("author", info.getAuthor());
                cv.put("created_date", info.getCreatedDate());
                cv.put("current_id", info.getCid());
                cv.put("html_content", info.getHtmlContent());
                cv.put("parent_id", info.getPid());
                cv.put("title", info.getTitle());
                cv.put("has_videos", info.hasVideos());

                // Updates all rows with this current_id, overwriting all seven columns.
                String whereClause = "current_id = ?";
                String[] selectionArgs = {String.valueOf(info.getCid())};

                ContentProviderHelper.update(context, context.getContentResolver(), 
                        GameInformationTable.contentUri, cv, whereClause, selectionArgs);
            } else {
                ContentValues value = new ContentValues();
                value.put("author", info.getAuthor());
                value.put("created_date", info.getCreatedDate());
                value.put("current_id", info.getCid());
                value.put("html_content", info.getHtmlContent());
                value.put("parent_id", info.getPid());
                value.put("title", info.getTitle());
                value.put("has_videos", info.hasVideos());
                // Insert exceptions are caught and dropped, so one failed insert does not stop the
                // remaining entries.
                try {
                    ContentProviderHelper.insert(context, context.getContentResolver(),
                            GameInformationTable.contentUri, value);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 通过id查询图文
     */
    public static Information loadInformationById(Context context, int id) {
        // Fetches all columns of rows whose current_id matches; only the first row is read, and
        // null is returned when none match or no cursor comes back.
        Information info = null;
        String[] selectionArgs = {String.valueOf(id)};
        Cursor cursor = ContentProviderHelper.query(context, context.getContentResolver(),
                GameInformationTable.contentUri, null, "current_id =? ", selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    info = new Information();
                    int cId = cursor.getInt(cursor.getColumnIndex("current_id"));
                    String infoTitle = cursor.getString(cursor.getColumnIndex("title"));
                    long createDate = cursor.getLong(cursor.getColumnIndex("created_date"));
                    String author = cursor.getString(cursor.getColumnIndex("author"));
                    String htmlContent = cursor.getString(cursor.getColumnIndex("html_content"));
                    int parentId = cursor.getInt(cursor.getColumnIndex("parent_id"));
                    int hasVideo = cursor.getInt(cursor.getColumnIndex("has_videos"));
                    info.setCid(cId);
                    info.setTitle(infoTitle);
                    info.setCreatedDate(createDate);
                    info.setAuthor(author);
                    info.setHtmlContent(htmlContent);
                    info.setPid(parentId);
                    info.setHasVideos(hasVideo);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return info;
    }

    /**
     * Counts matching rows using a one-column projection; any count above zero means true, and a
     * missing cursor means false, which sends saveInformations to the insert path.
     */
    private static final boolean hasInformation(Context context, int currentId) {
        String selection = "current_id = ?";
        String[] selectionArgs = {String.valueOf(currentId)};
        String[] projection = {"current_id"};

        Cursor cursor = ContentProviderHelper.query(context, context.getContentResolver(),
                GameInformationTable.contentUri, projection, selection, selectionArgs, null);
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
