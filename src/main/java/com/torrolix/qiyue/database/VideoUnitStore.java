/*
 * Caches the video units of an album in the OnlineVideosTable content-provider table.
 * loadVideoUnits reads the rows whose parent_id is the album id. saveVideoUnits writes each unit
 * keyed by current_id, using hasVideoUnit to choose between updating the stored row and inserting
 * a new one. Cursors are closed in finally blocks on every read.
 */
package com.torrolix.qiyue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.OnlineVideosTable;
import com.torrolix.qiyue.entity.VideoUnit;

import java.util.ArrayList;
import java.util.List;

public final class VideoUnitStore {

    /**
     * Returns null, not an empty list, when the cursor is null or no row belongs to the album;
     * otherwise it holds one VideoUnit per row, in the provider's order.
     */
    public static final List<VideoUnit> loadVideoUnits(Context context, int albumId) {
        List<VideoUnit> items = null;
        String[] args = new String[] { String.valueOf(albumId) };
        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(), OnlineVideosTable.contentUri,
                null, "parent_id =?", args, null);
        if (cursor != null) {
            try {
                if (!cursor.moveToFirst())
                    return items;
                items = new ArrayList<VideoUnit>();
                do {
                    VideoUnit item = new VideoUnit();
                    item.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                    // Ppid comes from the argument rather than the column, since the selection
                    // only matched rows whose parent_id equals albumId.
                    item.setPpid(albumId);
                    item.setTitle(cursor.getString(cursor
                            .getColumnIndex("title")));
                    String localRoute = cursor.getString(cursor
                            .getColumnIndex("video_url"));
                    item.setLocalVedioRoute(localRoute);
                    String firstFrame = cursor.getString(cursor
                            .getColumnIndex("video_screenshot"));
                    item.setVedioFisrtFrame(firstFrame);
                    items.add(item);
                } while (cursor.moveToNext());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return items;
    }

    /**
     * A null or empty list does nothing. Otherwise each unit costs an existence query plus one
     * update or insert, and the stored parent_id is the unit's own Ppid.
     */
    public static final void saveVideoUnits(Context context, List<VideoUnit> items) {
        if (items == null || items.isEmpty())
            return;
        for (VideoUnit item : items) {
            if (hasVideoUnit(context, item.getId())) {
                ContentValues values = new ContentValues();
                values.put("parent_id", item.getPpid());
                values.put("video_screenshot", item.getVedioFisrtFrame());
                values.put("current_id", item.getId());
                values.put("video_url", item.getLocalVedioRoute());
                values.put("title", item.getTitle());
                // The update matches on current_id, so the unit's id is the key, and every listed
                // column of that row is rewritten.
                String[] args = new String[] { String.valueOf(item.getId()) };
                ContentProviderHelper.update(context,
                        context.getContentResolver(),
                        OnlineVideosTable.contentUri, values,
                        "current_id = ?", args);
            } else {
                ContentValues values = new ContentValues();
                values.put("parent_id", item.getPpid());
                values.put("video_screenshot", item.getVedioFisrtFrame());
                values.put("current_id", item.getId());
                values.put("video_url", item.getLocalVedioRoute());
                values.put("title", item.getTitle());
                // Insert failures are swallowed, so the remaining units are still written.
                try {
                    ContentProviderHelper.insert(context, context.getContentResolver(),
                            OnlineVideosTable.contentUri, values);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns true when at least one row has this current_id; a null cursor is treated as absent.
     */
    private static final boolean hasVideoUnit(Context context, int id) {
        String[] columns = new String[] { "current_id" };
        String[] args = new String[] { String.valueOf(id) };
        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(), OnlineVideosTable.contentUri,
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
}
