/*
 * Reads quiz rows through ContentProviderHelper from the UserQuizInfoTable content URI and maps
 * them into model objects. loadQuizDetail fills one QuizItem with seven columns of the row whose
 * seq matches, while loadQuizItems turns every row into a QuizRecord carrying only quiz, seq and
 * quiz_user. Both close their cursor in a finally block. When the query yields no cursor, they
 * return an empty object or list rather than null.
 */
package com.torrolix.qiyue.database;

import android.content.Context;
import android.database.Cursor;

import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.UserQuizInfoTable;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.quiz.model.QuizRecord;

import java.util.ArrayList;
import java.util.List;

public final class QuizStore {

    /**
     * Only the first row with the given seq is read. When none matches or the cursor is null, the
     * returned QuizItem has no values put into it.
     */
    public static final QuizItem loadQuizDetail(Context context, String seq) {
        QuizItem entity = new QuizItem();
        Cursor cursor = ContentProviderHelper.query(context,
                context.getContentResolver(), UserQuizInfoTable.contentUri, null,
                "seq=?", new String[] { seq }, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    // FIELD_NAMES is matched by position: indexes 0 to 6 receive quiz, src, html,
                    // date, pid, seq and quiz_user in that order, so reordering that array changes
                    // which key holds which column.
                    entity.putValue(QuizItem.FIELD_NAMES[0], cursor.getString(cursor.getColumnIndex("quiz")));
                    entity.putValue(QuizItem.FIELD_NAMES[1], cursor.getString(cursor.getColumnIndex("src")));
                    entity.putValue(QuizItem.FIELD_NAMES[2], cursor.getString(cursor.getColumnIndex("html")));
                    entity.putValue(QuizItem.FIELD_NAMES[3], cursor.getString(cursor.getColumnIndex("date")));
                    entity.putValue(QuizItem.FIELD_NAMES[4], cursor.getString(cursor.getColumnIndex("pid")));
                    entity.putValue(QuizItem.FIELD_NAMES[5], cursor.getString(cursor.getColumnIndex("seq")));
                    entity.putValue(QuizItem.FIELD_NAMES[6], cursor.getString(cursor.getColumnIndex("quiz_user")));
                }
                return entity;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            return entity;
        }
    }

    public static final List<QuizRecord> loadQuizItems(Context context) {
        ArrayList<QuizRecord> list = new ArrayList<>();
        // No selection or sort order is passed, so every row comes back in the provider's order.
        // The list is empty rather than null when nothing is found.
        Cursor cursor = ContentProviderHelper.query(context, context
                .getContentResolver(), UserQuizInfoTable.contentUri, null, null,
                null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    QuizRecord entity = new QuizRecord();
                    entity.setQuiz(cursor.getString(cursor.getColumnIndex("quiz")));
                    entity.setSeq(cursor.getString(cursor.getColumnIndex("seq")));
                    entity.setUser(cursor.getString(cursor.getColumnIndex("quiz_user")));
                    list.add(entity);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return list;
        } else {
            return list;
        }
    }
}
