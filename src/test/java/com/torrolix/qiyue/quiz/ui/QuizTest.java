/*
 * Robolectric tests cover the quiz screens against the local HTTP server from StubServer: the
 * tabbed quiz home, common questions read from the topic database, the paged online list with its
 * cache, asking a question, and viewing one's own questions. The helpers find the pager's
 * fragments by the tags FragmentPagerAdapter gives them. They also fetch server pages directly to
 * compare with the screens, and poll the main looper while background loads finish. ask drives the
 * ask screen and returns the id the server assigned, which the last test uses to post an answer.
 */
package com.torrolix.qiyue.quiz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.StubServer;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.quiz.data.QuizKey;
import com.torrolix.qiyue.quiz.data.QuizStore;
import com.torrolix.qiyue.quiz.model.QuizRecord;
import com.torrolix.qiyue.update.FileUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The Q&A screens (jobs 21-25): quiz home, common and online questions, asking, my questions.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * The Robolectric application; its shadow records the activities the screens start.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// a fresh copy of the stand-in's data for every test
		StubServer.stop();
		StubServer.start();
	}

	/**
	 * Drains the main looper before each check and sleeps 100 ms between checks, up to 100 tries
	 * (about ten seconds), then throws a timeout; it returns as soon as the condition holds.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Each call consumes the intent it returns; null means nothing new was started.
	 */
	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The HTML last passed to loadDataWithBaseURL on the answer's web view.
	 */
	private static String webData(Activity activity) {
		WebView web = (WebView) activity.findViewById(R.id.quiz_display_web_content);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * Builds the quiz home and drains the looper once so the pager's first fragments are attached.
	 */
	private QuizMain openQuizMain() {
		QuizMain main = Robolectric.buildActivity(QuizMain.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/**
	 * FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so this finds
	 * the fragment at position without a reference to the adapter.
	 */
	private static Object page(QuizMain main, int position) {
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.quiz_pager + ":" + position);
	}

	/**
	 * Fetches one page of 20 straight from the server; the tests take index 0 as the most recent
	 * question.
	 */
	private static JSONArray serverPage(int page) throws Exception {
		return new JSONArray(StubServer.get("quiz/list?page=" + page + "&pageSize=20"));
	}

	/**
	 * The load-more footer is the adapter's last row; building that row and clicking its content
	 * asks for the next page.
	 */
	private static void clickLoadMore(OnlineQuizFrg frag) {
		View footer = frag.listView.getAdapter().getView(frag.listView.getCount() - 1, null, frag.listView);
		footer.findViewById(R.id.xlistview_footer_content).performClick();
	}

	/** Asks through the ask screen; returns the server's id of the question. */
	private int ask(String name, String question) throws Exception {
		// Waiting until the screen finishes means the submit completed, so the head of the
		// server's first page is the question just asked.
		QuizCardAty card = Robolectric.buildActivity(QuizCardAty.class).setup().get();
		((EditText) card.findViewById(R.id.et_quiz_user_name)).setText(name);
		((EditText) card.findViewById(R.id.et_quiz_content)).setText(question);
		card.findViewById(R.id.quiz_card_submit).performClick();
		idleUntil(card::isFinishing);
		return serverPage(1).getJSONObject(0).getInt("seq");
	}

	@Test
	public void quizHomePagesBothTabsAndOpensAskAndMyQuestions() throws Exception {
		QuizMain main = openQuizMain();
		TextView common = (TextView) main.findViewById(R.id.quiz_tab_common);
		TextView online = (TextView) main.findViewById(R.id.quiz_tab_online);
		int selected = app.getResources().getColor(R.color.tab_txt_selected);
		int unselected = app.getResources().getColor(R.color.tab_txt_unselected);
		// The common tab starts selected, at position 0.
		assertEquals(0, main.pager.getCurrentItem());
		assertEquals(selected, common.getCurrentTextColor());
		assertTrue(page(main, 0) instanceof CommonQuizFrg);

		// Tapping a tab moves the pager and swaps the two tab colours.
		online.performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, main.pager.getCurrentItem());
		assertTrue(page(main, 1) instanceof OnlineQuizFrg);
		assertEquals(selected, online.getCurrentTextColor());
		assertEquals(unselected, common.getCurrentTextColor());
		common.performClick();
		assertEquals(0, main.pager.getCurrentItem());
		assertEquals(unselected, online.getCurrentTextColor());

		// The add button opens the ask screen, and the title bar's right button opens the user's
		// own questions.
		main.findViewById(R.id.rl_add_btn).performClick();
		assertEquals(QuizCardAty.class.getName(), nextStarted().getComponent().getClassName());
		main.findViewById(R.id.right_button).performClick();
		assertEquals(MyQuziRecord.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void commonTabListsTheDatabaseQuestionsAndOneOpensWithItsAnswer() throws Exception {
		// Copying the bundled database gives the common tab rows; the expected titles are queried
		// under QuizStore.COMMON_PARENT_ID.
		FileUtils.copyAssetsDatabase(app, app.getDatabasePath("pvz_topic_offline.db"));
		List<String> titles = new ArrayList<String>();
		for (StoredRecord record : new TopicDatabaseHelper(app).queryByParentId(QuizStore.COMMON_PARENT_ID)) {
			titles.add(record.getTitle());
		}
		assertFalse(titles.isEmpty());

		QuizMain main = openQuizMain();
		CommonQuizFrg frag = (CommonQuizFrg) page(main, 0);
		// The fragment loads in the background, and its items must equal the database titles in
		// the same order.
		idleUntil(() -> !frag.items.isEmpty());
		assertEquals(titles, frag.items);

		ListView list = (ListView) frag.getView().findViewById(R.id.quiz_common_list);
		// Clicking the first row passes its title under the ASKTITLE key.
		list.performItemClick(null, 0, 0);
		Intent intent = nextStarted();
		assertEquals(titles.get(0), intent.getStringExtra(QuizKey.ASKTITLE.getKey()));

		// The detail screen shows the record's JSON fields; tags are stripped on both sides, so
		// only the answer's text is compared with the web view's HTML.
		JSONObject json = new JSONObject(new TopicDatabaseHelper(app)
				.queryByParentAndTitle(QuizStore.COMMON_PARENT_ID, titles.get(0)).getJson());
		QuizItemReplayAty detail = Robolectric.buildActivity(QuizItemReplayAty.class, intent).setup().get();
		assertEquals(json.getString("名称"), text(detail, R.id.quiz_item_content_txt));
		assertEquals(json.getString("问题"), text(detail, R.id.quiz_display_name));
		assertFalse(text(detail, R.id.quiz_display_content).isEmpty());
		String answer = json.getString("html").replaceAll("<[^>]*>", "").trim();
		assertTrue(webData(detail).replaceAll("<[^>]*>", "").contains(answer));
	}

	@Test
	public void onlineTabPagesFromTheServerOpensOneAndShowsTheCacheOffline() throws Exception {
		QuizMain main = openQuizMain();
		main.findViewById(R.id.quiz_tab_online).performClick();
		OnlineQuizFrg frag = (OnlineQuizFrg) page(main, 1);
		// The first page holds 20 items.
		idleUntil(() -> frag.items.size() == 20);
		JSONObject newest = serverPage(1).getJSONObject(0);
		assertEquals(newest.getString("title"), frag.items.get(0).getName());
		assertEquals(View.GONE, frag.emptyView.getVisibility());

		// Load more appends the whole second page.
		clickLoadMore(frag);
		int total = 20 + serverPage(2).length();
		idleUntil(() -> frag.items.size() == total);

		// the first row sits under the pull-to-refresh header
		frag.listView.performItemClick(null, 1, frag.listView.getItemIdAtPosition(1));
		Intent intent = nextStarted();
		// The SEQ extra carries the question's seq as a string.
		assertEquals(String.valueOf(newest.getInt("seq")), intent.getStringExtra("SEQ"));
		OnlineQuizItem item = Robolectric.buildActivity(OnlineQuizItem.class, intent).setup().get();
		// The item screen fetches the question on its own, so the test waits for its quiz field.
		idleUntil(() -> item.quiz != null);
		assertEquals(newest.getString("author"), text(item, R.id.quiz_item_content_txt));
		assertEquals(newest.getString("title"), text(item, R.id.quiz_display_name));
		assertEquals(newest.getString("date"), text(item, R.id.quiz_display_content));
		assertTrue(webData(item).contains(newest.getString("question")));
		assertTrue(webData(item).contains(newest.getString("answer")));

		// With the server stopped, a new quiz home shows both cached pages and keeps the empty
		// view hidden.
		StubServer.stop();
		QuizMain offline = openQuizMain();
		OnlineQuizFrg cached = (OnlineQuizFrg) page(offline, 1);
		idleUntil(() -> cached.items.size() == total);
		assertEquals(View.GONE, cached.emptyView.getVisibility());
	}

	@Test
	public void anEmptyCacheOfflineOffersRetryAndAFailedLoadMoreAddsNothing() throws Exception {
		// Offline with nothing cached, the empty view appears with its retry button and the list
		// stays empty.
		StubServer.stop();
		OnlineQuizFrg frag = (OnlineQuizFrg) page(openQuizMain(), 1);
		View retry = frag.emptyView.findViewById(R.id.topic_retry);
		idleUntil(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, frag.emptyView.getVisibility());
		assertTrue(frag.items.isEmpty());
		frag.onRefresh(); // a pull that fails ends the refresh
		idleUntil(() -> !frag.loading);

		// Retry after restarting the server loads the first page.
		StubServer.start();
		retry.performClick();
		idleUntil(() -> frag.items.size() == 20);
		// A load-more that fails shows the empty view for a while, then hides it again and leaves
		// the 20 items untouched.
		StubServer.stop();
		clickLoadMore(frag);
		assertEquals(View.VISIBLE, frag.emptyView.getVisibility());
		idleUntil(() -> frag.emptyView.getVisibility() == View.GONE);
		assertEquals(20, frag.items.size());
	}

	@Test
	public void askingSendsTheQuestionAndStoresItWithTheServersId() throws Exception {
		// Submitting with no text only toasts, and the screen stays open.
		QuizCardAty card = Robolectric.buildActivity(QuizCardAty.class).setup().get();
		card.findViewById(R.id.quiz_card_submit).performClick();
		assertEquals(app.getString(R.string.error_quiz_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(card.isFinishing());

		// The server holds the question at the head of its first page.
		int id = ask("", "第一关怎么过？");
		JSONObject sent = serverPage(1).getJSONObject(0);
		assertTrue(sent.getString("question").contains("第一关怎么过？"));
		// a blank name goes to the server as the device model, as the local record keeps it
		assertEquals(Build.MODEL, sent.getString("author"));
		// The local store keeps one record holding the server's id as its seq, the question, and
		// the same user name.
		List<QuizRecord> mine = com.torrolix.qiyue.database.QuizStore.loadQuizItems(app);
		assertEquals(1, mine.size());
		assertEquals(String.valueOf(id), mine.get(0).getSeq());
		assertEquals("第一关怎么过？", mine.get(0).getQuiz());
		assertEquals(Build.MODEL, mine.get(0).getUser());

		// With the server down, the submit toasts the offline message, the screen stays open with
		// its button still clickable, and no new local record is added.
		StubServer.stop();
		QuizCardAty failing = Robolectric.buildActivity(QuizCardAty.class).setup().get();
		((EditText) failing.findViewById(R.id.et_quiz_content)).setText("第二关呢？");
		failing.findViewById(R.id.quiz_card_submit).performClick();
		String failed = app.getString(R.string.online_quiz_offline);
		idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(failing.isFinishing());
		assertTrue(failing.findViewById(R.id.quiz_card_submit).isClickable());
		assertEquals(1, com.torrolix.qiyue.database.QuizStore.loadQuizItems(app).size());
	}

	@Test
	public void myQuestionsOpensTheNoReplyScreenUntilTheServerHoldsAReply() throws Exception {
		// The question just asked is the only row of my questions.
		int id = ask("小明", "第三关怎么过？");
		MyQuziRecord record = Robolectric.buildActivity(MyQuziRecord.class).setup().get();
		idleUntil(() -> record.items.size() == 1);
		ListView list = (ListView) record.findViewById(R.id.my_quiz_list);
		assertEquals(View.GONE, record.emptyView.getVisibility());

		// Before any reply exists, the row opens the no-reply screen; the one-slot array lets the
		// lambda keep the intent it consumed.
		list.performItemClick(null, 0, 0);
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = nextStarted()) != null);
		assertEquals(QuziNoItemReply.class.getName(), started[0].getComponent().getClassName());
		QuziNoItemReply noReply = Robolectric.buildActivity(QuziNoItemReply.class, started[0]).setup().get();
		assertEquals("第三关怎么过？", text(noReply, R.id.quiz_common_content_txt));
		assertEquals("小明", text(noReply, R.id.quiz_item_content_txt));

		// Posting an answer for that id straight to the server's quiz/answer endpoint gives the
		// question a reply.
		HttpURLConnection post = (HttpURLConnection) new URL(app.getString(R.string.server_url) + "quiz/answer").openConnection();
		post.setDoOutput(true);
		try (OutputStream out = post.getOutputStream()) {
			out.write(("id=" + id + "&answer=" + URLEncoder.encode("<p>先种金色圆环</p>", "UTF-8")).getBytes("UTF-8"));
		}
		assertEquals(200, post.getResponseCode());

		// The same row now opens the display screen, which loads the reply and renders the posted
		// answer in its web view.
		list.performItemClick(null, 0, 0);
		idleUntil(() -> (started[0] = nextStarted()) != null);
		assertEquals(MyQuizItemDispaly.class.getName(), started[0].getComponent().getClassName());
		MyQuizItemDispaly display = Robolectric.buildActivity(MyQuizItemDispaly.class, started[0]).setup().get();
		idleUntil(() -> display.quiz != null);
		assertEquals("小明", text(display, R.id.quiz_item_content_txt));
		assertEquals("第三关怎么过？", text(display, R.id.quiz_display_name));
		assertFalse(text(display, R.id.quiz_display_content).isEmpty());
		assertTrue(webData(display).contains("先种金色圆环"));
	}
}
