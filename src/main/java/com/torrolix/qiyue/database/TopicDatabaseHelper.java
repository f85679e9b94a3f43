/*
 * Gives serialized access to the game_topic_offline table in the database file
 * pvz_topic_offline.db at version 1. onCreate and onUpgrade create and change nothing, so every
 * query depends on the table already being present in that file. The data methods take the
 * class-wide lock, open the database, run one transaction or query, and then close the helper.
 * Short-lived instances, such as the one RecommendAppStore creates per call, therefore do not keep
 * the file open. Full rows map into StoredRecord, while the category and search methods return
 * only id and title as VideoAlbum lists.
 */
package com.torrolix.qiyue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrolix.qiyue.entity.VideoAlbum;
import com.torrolix.qiyue.loader.ChannelId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TopicDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static, so calls made through separate instances of this helper also run one at a time, not
     * just calls on the same object.
     */
    private static final Object lock = new Object();

    public TopicDatabaseHelper(Context context) {
        super(context, "pvz_topic_offline.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Writes all records in a single transaction and marks every inserted row with data_from 1. A
     * null list throws from iterator() inside the try, so the finally block still ends the
     * transaction and closes the helper.
     */
    public void saveTopics(List<StoredRecord> records) {
        synchronized (lock) {
            SQLiteDatabase database = getReadableDatabase();
            database.beginTransaction();
            try {
                Iterator<StoredRecord> iterator = records.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    StoredRecord record = iterator.next();
                    ContentValues values = new ContentValues();
                    values.put("content", record.getJson());
                    values.put("current_id", record.getId());
                    values.put("parent_id", record.getParentId());
                    values.put("subject", record.getHtml());
                    values.put("title", record.getTitle());
                    values.put("type", record.getType());
                    values.put("data_from", 1);
                    // Rows already stored are kept
                    database.insertWithOnConflict("game_topic_offline", null, values, SQLiteDatabase.CONFLICT_IGNORE);
                }
                // Success is marked only after the loop. If an exception occurs partway through,
                // the transaction stays unmarked and endTransaction rolls back every insert of
                // this call.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                close();
            }
        }
    }

    /**
     * Returns every row whose parent_id equals the argument as a full StoredRecord, in the order
     * the query yields them, or an empty list when none match.
     */
    public List<StoredRecord> queryChildrenByParentId(String parentId) {
        List<StoredRecord> list;
        synchronized (lock) {
            list = new ArrayList<StoredRecord>();
            SQLiteDatabase database = getReadableDatabase();
            String[] args = new String[]{parentId};
            Cursor cursor = database.query("game_topic_offline", null, "parent_id=?", args, null, null, null);
            while (cursor.moveToNext()) {
                StoredRecord record = new StoredRecord();
                record.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                record.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
                record.setJson(cursor.getString(cursor.getColumnIndex("content")));
                record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                // The data_from column is stored as the record's status.
                record.setStatus(cursor.getInt(cursor.getColumnIndex("data_from")));
                record.setHtml(cursor.getString(cursor.getColumnIndex("subject")));
                record.setType(cursor.getString(cursor.getColumnIndex("type")));
                list.add(record);
            }
            if(cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    /**
     * Returns the same rows and fields as queryChildrenByParentId. RecommendAppStore reads the
     * content JSON of these records and filters them itself.
     */
    public List<StoredRecord> queryByParentId(String parentId) {
        List<StoredRecord> list;
        synchronized (lock) {
            list = new ArrayList<StoredRecord>();
            SQLiteDatabase database = getReadableDatabase();
            String[] args = new String[1];
            args[0] = parentId;
            Cursor cursor = database.query("game_topic_offline", null, "parent_id=?", args, null, null, null);
            StoredRecord record;
            // The record is added in the loop's update step, after the body has filled it. The
            // loop ends when moveToNext returns false.
            for (; cursor.moveToNext(); list.add(record)) {
                record = new StoredRecord();
                record.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                record.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
                record.setJson(cursor.getString(cursor.getColumnIndex("content")));
                record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                record.setStatus(cursor.getInt(cursor.getColumnIndex("data_from")));
                record.setHtml(cursor.getString(cursor.getColumnIndex("subject")));
                record.setType(cursor.getString(cursor.getColumnIndex("type")));
            }
            if(cursor != null) {
                cursor.close();
            }
            close();
        }
        return list;
    }

    /**
     * Every matching row replaces the previous one, so when several rows share this parent and
     * title, the last one read is returned; null when none match.
     */
    public StoredRecord queryByParentAndTitle(String parentId, String title) {
        synchronized (lock) {
            StoredRecord result = null;
            SQLiteDatabase database = getReadableDatabase();
            String[] args = new String[]{parentId, title};
            Cursor cursor = database.query("game_topic_offline", null, "parent_id=? and title=?", args, null, null, null);
            while (cursor.moveToNext()) {
                StoredRecord record = new StoredRecord();
                record.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                record.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
                record.setJson(cursor.getString(cursor.getColumnIndex("content")));
                record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                record.setStatus(cursor.getInt(cursor.getColumnIndex("data_from")));
                record.setHtml(cursor.getString(cursor.getColumnIndex("subject")));
                record.setType(cursor.getString(cursor.getColumnIndex("type")));
                result = record;
            }
            if(cursor != null) {
                cursor.close();
            }
            this.close();
            return result;
        }
    }

    /**
     * As in queryByParentAndTitle, the last row read wins, here among rows sharing the current_id;
     * null when no row has it. The cursor is closed in finally, and the helper afterwards.
     */
    public StoredRecord queryByCurrentId(String currentId) {
        synchronized (lock) {
            SQLiteDatabase database = getReadableDatabase();
            String[] args = new String[]{currentId};
            Cursor cursor = database.query("game_topic_offline", null, "current_id=?", args, null, null, null);
            StoredRecord record = null;
            try {
                if(cursor != null) {
                    while (cursor.moveToNext()) {
                        record = new StoredRecord();
                        record.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                        record.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
                        record.setJson(cursor.getString(cursor.getColumnIndex("content")));
                        record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        record.setStatus(cursor.getInt(cursor.getColumnIndex("data_from")));
                        record.setHtml(cursor.getString(cursor.getColumnIndex("subject")));
                        record.setType(cursor.getString(cursor.getColumnIndex("type")));
                    }
                }
            }
            finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
            this.close();
            return record;
        }
    }

    /**
     * Only four columns are selected, so json, html and status stay unset on the result;
     * the first matching row is used.
     */
    public StoredRecord queryByTitle(String title) {
       synchronized(lock) {
           StoredRecord record = null;
           SQLiteDatabase database = this.getReadableDatabase();
           String[] args = new String[]{title};
           Cursor cursor = database.query("game_topic_offline", new String[]{"parent_id", "current_id", "title", "type"}, "title=?", args, null, null, null);

           // Returns null when no title matches.
           if(cursor.moveToNext()) {
               record = new StoredRecord();
               record.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
               record.setParentId(cursor.getInt(cursor.getColumnIndex("parent_id")));
               record.setTitle(cursor.getString(cursor.getColumnIndex("title")));
               record.setType(cursor.getString(cursor.getColumnIndex("type")));
           }

           if(cursor != null) {
               cursor.close();
           }

           this.close();
           return record;
       }
    }

    /**
     * single picks the parent: true queries the EVALUATING code, false the STRATEGY code. Returns
     * null, not an empty list, when nothing matches or the cursor is null.
     */
    public List<VideoAlbum> queryTitlesByCategory(boolean single) {
       synchronized(lock) {
           SQLiteDatabase database = this.getReadableDatabase();
           String[] array = new String[]{single?ChannelId.EVALUATING.getCode():ChannelId.STRATEGY.getCode()};
           Cursor cursor = database.query("game_topic_offline", new String[]{"current_id", "title"}, "parent_id=? ", array, null, null, null);
           if(cursor != null) {
               try {
                   ArrayList<VideoAlbum> albums = new ArrayList<VideoAlbum>();
                   // Returning here still runs the finally block, which closes the cursor and the
                   // helper.
                   if(!cursor.moveToFirst()) {
                       return null;
                   }
                   do {
                       VideoAlbum album = new VideoAlbum();
                       album.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                       album.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                       albums.add(album);
                   } while (cursor.moveToNext());

                   return albums;
               } finally {
                   if (cursor != null) {
                       cursor.close();
                   }

                   this.close();
               }
           } else {
               return null;
           }
       }
    }

    /**
     * Searches titles under the STRATEGY parent only. Returns null, not an empty list, when no
     * title contains the keyword.
     */
    public List<VideoAlbum> searchStrategyTitles(String keyword) {
       synchronized(lock) {
           SQLiteDatabase database = this.getReadableDatabase();
           // The keyword is wrapped in % so that LIKE matches titles containing it anywhere; for
           // example "boss" becomes "%boss%". A % or _ inside the keyword also acts as a wildcard,
           // and SQLite's LIKE ignores case only for ASCII letters.
           String[] array = new String[]{ChannelId.STRATEGY.getCode(), '%' + keyword + '%'};
           Cursor cursor = database.query("game_topic_offline", new String[]{"current_id", "title"}, "parent_id=? and title like ?", array, null, null, null);
           if(cursor != null) {
                try {
                    ArrayList<VideoAlbum> albums = new ArrayList<VideoAlbum>();
                    if(!cursor.moveToFirst()) {
                        return null;
                    }
                    do {
                        VideoAlbum album = new VideoAlbum();
                        album.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                        album.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                        albums.add(album);
                    } while (cursor.moveToNext());

                    return albums;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    this.close();
                }
           } else {
               return null;
           }
       }
    }

    /**
     * Same search as searchStrategyTitles but under the EVALUATING parent code, with the same %
     * wrapping and the same null result when nothing matches.
     */
    public List<VideoAlbum> searchEvaluatingTitles(String keyword) {
       synchronized(lock) {
           SQLiteDatabase database = this.getReadableDatabase();
           String[] array = new String[]{ChannelId.EVALUATING.getCode(), '%' + keyword + '%'};
           Cursor cursor = database.query("game_topic_offline", new String[]{"current_id", "title"}, "parent_id=? and title like ?", array, null, null, null);
           if(cursor != null) {
               try {
                   ArrayList<VideoAlbum> albums = new ArrayList<VideoAlbum>();
                   if(!cursor.moveToFirst()) {
                       return null;
                   }
                   do {
                       VideoAlbum album = new VideoAlbum();
                       album.setId(cursor.getInt(cursor.getColumnIndex("current_id")));
                       album.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                       albums.add(album);
                   } while (cursor.moveToNext());

                   return albums;
               } finally {
                   if (cursor != null) {
                       cursor.close();
                   }

                   this.close();
               }
           } else {
               return null;
           }
       }
    }
}
