package com.torrolix.qiyue.quiz.data;

import android.content.ContentValues;
import android.content.Context;

import com.torrolix.qiyue.database.QuizRecordDao;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.UserQuizInfoTable;
import com.torrolix.qiyue.loader.ApiClient;
import com.torrolix.qiyue.quiz.model.QuizDetail;
import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.update.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Questions from the content server (online ones, replies to one's own) and from the offline
 * database (the common ones). Every method returns null on failure.
 */
public final class QuizStore {

	/**
	 * Parent id of the common questions in the offline database. It is not one of ChannelId's
	 * codes.
	 */
	public static final String COMMON_PARENT_ID = "1630";

	/**
	 * A page of online questions, kept in the online cache. The cache's readers show fromsrc
	 * (source) as the body and html as the third line, so source holds the question and its answer
	 * and html the date.
	 */
	public static List<QuizItem> fetchQuizPage(Context context, int page, int pageSize) {
		try {
			JSONArray array = new JSONArray(ApiClient.getInstance(context).getQuizzes(page, pageSize));
			List<QuizItem> items = new ArrayList<QuizItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				QuizItem item = new QuizItem();
				item.putValue(QuizItem.FIELD_NAMES[0], o.getString("title"));
				// Joined with no separator. optString gives "" when there is no answer, so an
				// unanswered question shows the question alone.
				item.putValue(QuizItem.FIELD_NAMES[1], o.getString("question") + o.optString("answer"));
				// The date goes into html as well as date, because the cache's readers show html
				// as the third line.
				item.putValue(QuizItem.FIELD_NAMES[2], o.optString("date"));
				item.putValue(QuizItem.FIELD_NAMES[3], o.optString("date"));
				item.putValue(QuizItem.FIELD_NAMES[4], o.optString("parentId"));
				// seq must be numeric. One bad entry makes the method return null, and nothing of
				// the page is cached.
				item.putValue(QuizItem.FIELD_NAMES[5], String.valueOf(o.getInt("seq")));
				item.putValue(QuizItem.FIELD_NAMES[6], o.optString("author"));
				items.add(item);
			}
			// The cache is written only after the whole page has parsed.
			QuizRecordDao.saveAll(context, items);
			return items;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The reply to one's own question; an answer is written into its user_quiz_info row.
	 */
	public static QuizItem fetchReply(Context context, int quizId) {
		try {
			JSONObject o = new JSONObject(ApiClient.getInstance(context).getReply(quizId));
			QuizItem item = new QuizItem();
			item.putValue(QuizItem.FIELD_NAMES[2], o.optString("answer"));
			item.putValue(QuizItem.FIELD_NAMES[3], o.optString("date"));
			item.putValue(QuizItem.FIELD_NAMES[5], String.valueOf(quizId));
			// optString gives "" for a missing answer, so a blank answer means no reply yet and
			// the row is left untouched.
			if (item.getHtml().trim().length() > 0) {
				ContentValues values = new ContentValues();
				values.put("html", item.getHtml());
				values.put("date", item.getDate());
				// A failed update returns 0 and is not checked, so the reply is still returned.
				ContentProviderHelper.update(context, context.getContentResolver(),
						UserQuizInfoTable.contentUri, values, "seq=?", new String[]{String.valueOf(quizId)});
			}
			return item;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<String> getProblemTitles(Context context) {
		try {
			List<String> titles = new ArrayList<String>();
			for (StoredRecord record : new TopicDatabaseHelper(context).queryByParentId(COMMON_PARENT_ID)) {
				titles.add(record.getTitle());
			}
			return titles;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static QuizDetail getQuizDetail(Context context, String title) {
		try {
			StoredRecord record = new TopicDatabaseHelper(context).queryByParentAndTitle(COMMON_PARENT_ID, title);
			JSONObject o = new JSONObject(record.getJson());
			// createTime must be an object with a numeric "$date". It is shown as yyyy-MM-dd.
			return new QuizDetail(o.getString("名称"), o.getString("问题"),
					DateUtils.formatDate(o.getJSONObject("createTime").getLong("$date"), "yyyy-MM-dd"),
					o.getString("html"), record.isAvailable());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
