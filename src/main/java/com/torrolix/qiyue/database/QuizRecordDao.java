/*
 * Stores quiz items in the online games cache table through the content provider helper and reads
 * them back as QuizPost objects. saveAll looks up each item with exists, a query on the seq
 * column, and then updates the matching row or inserts a new one. loadAll and loadByKey copy
 * cursor columns onto QuizPost fields. Every method is static, goes through the given Context's
 * ContentResolver, and closes each query cursor in a finally block.
 */
package com.torrolix.qiyue.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.OnlineGamesCacheTable;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.quiz.model.QuizPost;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目表记录管理对象
 */
public class QuizRecordDao {

    private static final String TAG = QuizRecordDao.class.getSimpleName();

    /**
     * 保存所有记录，已存在的记录会被更新
     *
     * @return 新插入的记录数
     */
    public static int saveAll(Context context, List<QuizItem> recordList) {
        // A null list writes nothing and returns zero; an empty list also returns zero because the
        // loop never runs.
        if (recordList == null) {
            return 0;
        }

        // 本次插入的记录数
        int insertCount = 0;

        // The list is walked from last to first, so new rows are inserted in reverse list order,
        // and each element costs one query plus one update or insert. If two elements share a seq,
        // the later one is inserted first and the earlier one then updates that row, so the
        // earlier element's values are kept and the count rises by one.
        for (int i = recordList.size() - 1; i >= 0; i--) {
            if (exists(context, recordList.get(i).getSeq())) {
                QuizItem record = recordList.get(i);

                // The update leaves the seq column as it is, since seq is the match key in the
                // where clause; the other six columns are rewritten from the record.
                ContentValues cv = new ContentValues();
                cv.put(OnlineGamesCacheTable.pidColumn, record.getParentId());
                cv.put(OnlineGamesCacheTable.htmlColumn, record.getHtml());
                cv.put(OnlineGamesCacheTable.replayDateColumn, record.getDate());
                cv.put(OnlineGamesCacheTable.titleColumn, record.getName());
                cv.put(OnlineGamesCacheTable.userColumn, record.getAuthor());
                cv.put(OnlineGamesCacheTable.fromSrcColumn, record.getSource());

                String whereClause = OnlineGamesCacheTable.seqColumn + "=?";
                // Here seq is passed as a string selection argument, while the insert path stores
                // it as an Integer.
                String[] selectionArgs =new String[]{ record.getSeq() };

                ContentProviderHelper.update(context, context.getContentResolver(),
                        OnlineGamesCacheTable.contentUri,
                        cv, whereClause, selectionArgs);

            } else {
                QuizItem quizItem = recordList.get(i);

                ContentValues values = new ContentValues();
                values.put(OnlineGamesCacheTable.pidColumn, quizItem.getParentId());
                // Integer.valueOf parses the seq string, so "42" is stored as 42. A non-numeric
                // seq throws NumberFormatException and ends the loop, and the records handled
                // before it stay written.
                values.put(OnlineGamesCacheTable.seqColumn, Integer.valueOf(quizItem.getSeq()));
                values.put(OnlineGamesCacheTable.htmlColumn, quizItem.getHtml());
                values.put(OnlineGamesCacheTable.replayDateColumn, quizItem.getDate());
                values.put(OnlineGamesCacheTable.titleColumn, quizItem.getName());
                values.put(OnlineGamesCacheTable.userColumn, quizItem.getAuthor());
                values.put(OnlineGamesCacheTable.fromSrcColumn, quizItem.getSource());
                ContentProviderHelper.insert(context, context.getContentResolver(),
                        OnlineGamesCacheTable.contentUri, values);

                // Only inserts are counted; updated records add nothing to the returned number.
                insertCount++;
            }
        }

        return insertCount;
    }

    /**
     * 判断题目是否存在
     */
    private static boolean exists(Context context, String key) {
        // A null cursor counts as no match.
        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(),
                OnlineGamesCacheTable.contentUri,
                null,
                OnlineGamesCacheTable.seqColumn + "=?",
                new String[]{key}, null);

        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }

    /**
     * 读取所有记录
     */
    public static List<QuizPost> loadAll(Context context) {
        // A null context yields an empty list rather than null.
        List<QuizPost> quizs = new ArrayList<QuizPost>();
        if (context == null) {
            return quizs;
        }

        // No projection, selection or sort order is given, so every row comes back in the
        // provider's order.
        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(),
                OnlineGamesCacheTable.contentUri,
                null, null, null, null);

        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    QuizPost post = new QuizPost();

                    // The question text is read from the source column, the same column saveAll
                    // fills from getSource.
                    String question = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.fromSrcColumn));
                    post.setQuestion(question);

                    String html = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.htmlColumn));
                    post.setHtml(html);

                    String parentId = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.pidColumn));
                    post.setParentId(parentId);

                    String date = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.replayDateColumn));
                    post.setDate(date);

                    // seq is read as an int and turned back into a string, so a stored 42 becomes
                    // "42".
                    String seq = String.valueOf(cursor.getInt(cursor.getColumnIndex(OnlineGamesCacheTable.seqColumn)));
                    post.setSeq(seq);

                    String title = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.titleColumn));
                    post.setTitle(title);

                    String author = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.userColumn));
                    post.setAuthor(author);

                    quizs.add(post);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return quizs;
    }

    /**
     * 根据题目编号读取题目记录
     */
    public static QuizPost loadByKey(Context context, String key) {
        // Stays null when no row has this seq or the query gives no cursor; if several rows match,
        // only the first is read.
        QuizPost post = null;

        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(),
                OnlineGamesCacheTable.contentUri,
                null,
                OnlineGamesCacheTable.seqColumn + "=?",
                new String[]{key}, null);

        try {
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    post = new QuizPost();

                    String question = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.fromSrcColumn));
                    post.setQuestion(question);

                    String html = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.htmlColumn));
                    post.setHtml(html);

                    String parentId = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.pidColumn));
                    post.setParentId(parentId);

                    String date = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.replayDateColumn));
                    post.setDate(date);

                    // seq is copied from the key argument, not read from the cursor.
                    post.setSeq(key);

                    String title = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.titleColumn));
                    post.setTitle(title);

                    String author = cursor.getString(cursor.getColumnIndex(OnlineGamesCacheTable.userColumn));
                    post.setAuthor(author);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return post;
    }
}
