package com.torrolix.qiyue.loader;

import android.content.Context;
import android.text.TextUtils;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.database.AdvInfoDao;
import com.torrolix.qiyue.database.InformationDao;
import com.torrolix.qiyue.database.RecommendAppStore;
import com.torrolix.qiyue.database.VideoUnitStore;
import com.torrolix.qiyue.entity.AdvInfo;
import com.torrolix.qiyue.entity.CategoryItem;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.entity.RecommendApp;
import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.http.HttpWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.ParseException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls of the content server (base URL: R.string.server_url), each a form POST through
 * HttpWrapper. Besides IOException they throw HttpStatusException (a status other than 200) and
 * ParseException (a body that is not the JSON expected). What is fetched for the screens is also
 * kept in the local stores they read.
 */
public final class ApiClient {

	private static ApiClient instance;

	private final Context context;

	private final String baseUrl;

	public static synchronized ApiClient getInstance(Context context) {
		Context app = context.getApplicationContext();
		// One instance per application context, compared by identity. A different application
		// context replaces the instance.
		if (instance == null || instance.context != app) {
			instance = new ApiClient(app);
		}
		return instance;
	}

	private ApiClient(Context context) {
		this.context = context;
		// Paths are appended directly, so server_url must end with "/" for "informations" to
		// become its own path segment.
		this.baseUrl = context.getString(R.string.server_url);
		// registers the receiver that keeps the proxy state current
		HttpWrapper.getInstance(context);
	}

	/** A page of articles, newest first; each is stored with its videos (parent = its cid). */
	public List<Information> getInformations(int page, int pageSize) throws IOException {
		// The whole page is parsed before anything is stored. One malformed entry throws
		// ParseException and none of the page is saved.
		JSONArray array = toArray(post("informations", "page", String.valueOf(page), "pageSize", String.valueOf(pageSize)));
		List<Information> list = new ArrayList<Information>();
		List<VideoUnit> videos = new ArrayList<VideoUnit>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				Information info = new Information();
				info.setCid(o.getInt("cid"));
				info.setPid(o.getInt("pid"));
				info.setTitle(o.getString("title"));
				info.setAuthor(o.getString("author"));
				info.setCreatedDate(o.getLong("createdDate"));
				info.setHtmlContent(o.getString("html"));
				JSONArray units = o.getJSONArray("videos");
				List<VideoUnit> own = new ArrayList<VideoUnit>();
				for (int j = 0; j < units.length(); j++) {
					JSONObject u = units.getJSONObject(j);
					VideoUnit unit = new VideoUnit();
					unit.setId(u.getInt("id"));
					// Videos are linked to their article by ppid = the article's cid.
					unit.setPpid(info.getCid());
					unit.setTitle(u.getString("title"));
					unit.setLocalVedioRoute(u.getString("video"));
					unit.setVedioFisrtFrame(u.getString("frame"));
					own.add(unit);
				}
				info.setHasVideos(own.isEmpty() ? 0 : 1);
				info.setVideos(own);
				videos.addAll(own);
				list.add(info);
			}
		} catch (JSONException e) {
			// org.apache.http.ParseException is unchecked, which is why it does not appear in the
			// throws clause.
			throw new ParseException(e.getMessage());
		}
		InformationDao.saveInformations(context, list);
		VideoUnitStore.saveVideoUnits(context, videos);
		return list;
	}

	public List<AdvInfo> getAdvertisements() throws IOException {
		JSONArray array = toArray(post("advertisements"));
		List<AdvInfo> list = new ArrayList<AdvInfo>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				AdvInfo adv = new AdvInfo();
				adv.setCid(o.getInt("cid"));
				adv.setPid(o.getInt("pid"));
				adv.setTitle(o.getString("title"));
				adv.setPicture(o.getString("picture"));
				adv.setUrl(o.getString("url"));
				adv.setCreatedDate(o.getLong("createdDate"));
				list.add(adv);
			}
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
		AdvInfoDao.saveAdvInfos(context, list);
		return list;
	}

	public List<RecommendApp> getRecommendApps() throws IOException {
		JSONArray array = toArray(post("apps"));
		List<RecommendApp> list = new ArrayList<RecommendApp>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				RecommendApp app = new RecommendApp();
				app.setCid(o.getInt("cid"));
				app.setPid(o.getInt("pid"));
				app.setType(o.getInt("type"));
				app.setTitle(o.getString("title"));
				app.setUrl(o.getString("url"));
				app.setIcon(o.getString("icon"));
				app.setDescription(o.getString("description"));
				app.setCreatedDate(o.getLong("createdDate"));
				app.setModifyDate(o.getLong("modifyDate"));
				list.add(app);
			}
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
		RecommendAppStore.saveRecommendApps(context, list);
		return list;
	}

	/** The "more" lists: switcher picks which one; null is never returned. */
	public List<CategoryItem> getItems(int page, int pageSize, boolean switcher) throws IOException {
		// switcher true sends list=1, false sends list=0.
		JSONArray array = toArray(post("items", "list", switcher ? "1" : "0",
				"page", String.valueOf(page), "pageSize", String.valueOf(pageSize)));
		List<CategoryItem> list = new ArrayList<CategoryItem>();
		try {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				CategoryItem item = new CategoryItem();
				item.setSeq(o.getString("seq"));
				item.setParentId(o.getString("parentId"));
				// VideoListAdapter shows name as the cover, shortComment as the title, link as
				// the second line, and downloads icon
				item.setName(o.getString("cover"));
				item.setShortComment(o.getString("title"));
				item.setLink(o.getString("summary"));
				item.setIcon(o.getString("file"));
				list.add(item);
			}
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
		return list;
	}

	/** The node's content as the server keeps it (VERSION_CTRL: a JSON array of name/value pairs). */
	public String getNode(boolean children, int nodeId) throws IOException {
		// children is sent as "true" or "false".
		return post("node", "id", String.valueOf(nodeId), "children", String.valueOf(children));
	}

	/** The URL of the data package after currentDataVersion; IOException when there is none. */
	public String getUpdatePackageUrl(int currentDataVersion) throws IOException {
		// optString gives "" for a missing url, so a missing url and an empty one both end in the
		// IOException.
		String url = toObject(post("package", "version", String.valueOf(currentDataVersion))).optString("url");
		if (TextUtils.isEmpty(url)) {
			throw new IOException("no data package after version " + currentDataVersion);
		}
		return url;
	}

	/** @return the feedback's id on the server */
	public long addFeedback(String content, String contact) throws IOException {
		// optLong gives 0 when the reply has no id, so 0 means the server returned none.
		return toObject(post("feedback", "content", content, "contact", contact)).optLong("id");
	}

	/** @return the question's id on the server */
	public int addProblem(String userName, String content) throws IOException {
		// optInt gives 0 when the reply has no id.
		return toObject(post("quiz/add", "user", userName, "content", content)).optInt("id");
	}

	/** A page of online questions, newest first: JSON array text. */
	public String getQuizzes(int page, int pageSize) throws IOException {
		// The body is parsed and then serialized again, so a non-array body fails here with
		// ParseException rather than in the caller.
		return toArray(post("quiz/list", "page", String.valueOf(page), "pageSize", String.valueOf(pageSize))).toString();
	}

	/** The reply to a question: JSON object text, its answer "" while there is none. */
	public String getReply(int quizId) throws IOException {
		return toObject(post("quiz/reply", "id", String.valueOf(quizId))).toString();
	}

	/**
	 * fields are name/value pairs, e.g. ("page", "2", "pageSize", "20") gives {page=2,
	 * pageSize=20}. An unpaired last name is dropped, and a repeated name keeps its last value.
	 */
	private String post(String path, String... fields) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i + 1 < fields.length; i += 2) {
			map.put(fields[i], fields[i + 1]);
		}
		return HttpWrapper.post(baseUrl + path, map);
	}

	private static JSONArray toArray(String body) {
		try {
			// A null body becomes "null", which is not an array, so it also ends in ParseException
			// rather than NullPointerException.
			return new JSONArray(String.valueOf(body));
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
	}

	private static JSONObject toObject(String body) {
		try {
			return new JSONObject(String.valueOf(body));
		} catch (JSONException e) {
			throw new ParseException(e.getMessage());
		}
	}
}
