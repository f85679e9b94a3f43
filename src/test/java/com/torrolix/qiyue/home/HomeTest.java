/*
 * Robolectric tests drive the home activity against a local HTTP server that StubServer starts and
 * stops. They check banners, the recommended article and apps, tile navigation, downloads, the
 * data update and crash logging. setUp restarts that server, mounts external storage with free
 * space, and clears stored flags and the ToastHelper and DownloadTaskManager singletons. Most
 * tests build the screen through startHome, which blocks until the loader threads named "main
 * loader" or "load local db…" have ended, and then read views, toasts and the intents the shadows
 * recorded. waitUntil polls the main looper for results that arrive from background threads.
 */
package com.torrolix.qiyue.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolix.qiyue.InformationDetailsActivity;
import com.torrolix.qiyue.InformationListActivity;
import com.torrolix.qiyue.MainActivity;
import com.torrolix.qiyue.MoreGreatInfos;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.SettingsActivity;
import com.torrolix.qiyue.StrategyTerminalListActivity;
import com.torrolix.qiyue.StubServer;
import com.torrolix.qiyue.database.RecommendAppStore;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.downloadmng.DownloadTaskManager;
import com.torrolix.qiyue.entity.RecommendApp;
import com.torrolix.qiyue.illustrateHandbook.ui.IllustrateHandbookActivity;
import com.torrolix.qiyue.quiz.ui.QuizMain;
import com.torrolix.qiyue.splendedvideo.ui.SplendedVideoList;
import com.torrolix.qiyue.update.CrashHandler;
import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.PreferenceStore;
import com.torrolix.qiyue.update.ToastHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The home screen (jobs 1-11). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The Robolectric application, fetched again for each test; its shadowed system services are
	 * what the tests configure and inspect.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Stopping before starting gives each test a freshly started server, whether an earlier
		// test left it running or stopped it.
		StubServer.stop();
		StubServer.start();
		// Code that checks the external storage state or its free space sees it mounted, with
		// blocks registered for the external directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// the app's singletons outlive a test: start each one with no flags and no toast history
		PreferenceStore prefs = PreferenceStore.getInstance(app);
		for (String key : new String[] {"is_show_recommend_apps", "appdata_versioncode", "is_Update_AppData"}) {
			prefs.remove(key);
		}
		// Reflection is needed because the instance field is private; nulling it drops the toast
		// helper an earlier test created.
		Field toasts = ToastHelper.class.getDeclaredField("instance");
		toasts.setAccessible(true);
		toasts.set(null, null);
		// This singleton field is reachable directly, so no reflection is needed.
		DownloadTaskManager.instance = null;
	}

	@Test
	public void startShowsServerDataAndOfflineTheLocalStores() throws Exception {
		// startHome returns only after the loaders end, so by then the offline database file must
		// exist and hold content.
		MainActivity home = startHome();
		assertTrue(app.getDatabasePath("pvz_topic_offline.db").length() > 0);
		// The preload layer covers the screen at first and must be gone within two seconds of
		// main-looper time; idleFor advances that clock without real waiting.
		assertEquals(View.VISIBLE, home.findViewById(R.id.preload_layer).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, home.findViewById(R.id.preload_layer).getVisibility());
		assertEquals("周末双倍奖励", text(home, R.id.advertiseTitle));
		assertEquals("玩家问答精选", text(home, R.id.recomond_info_title));
		// the apps switch came with the update node: hidden now, shown from the next start
		assertEquals(View.GONE, home.findViewById(R.id.recomond_content).getVisibility());
		// The first start stored the flag, even though its own screen kept the apps section
		// hidden.
		assertTrue(PreferenceStore.getInstance(app).getBoolean("is_show_recommend_apps"));
		// A second start reads the stored flag and fills every section.
		assertShowsAll(startHome());

		// With the server stopped and no active network, this start has to fill every section from
		// the local stores that the earlier starts wrote.
		StubServer.stop();
		shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity offline = startHome();
		assertShowsAll(offline);
		// After three more seconds the list loading animation must no longer be shown on the
		// offline screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(offline.findViewById(R.id.list_loading_animation).isShown());
	}

	@Test
	public void offlineWithOneStoredAppAndNoBannersNothingBreaks() throws Exception {
		StubServer.stop();
		shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		PreferenceStore.getInstance(app).putBoolean("is_show_recommend_apps", true);
		// With the recommend flag on and exactly one stored app, the first slot shows that app and
		// the second slot stays empty.
		RecommendApp only = new RecommendApp();
		only.setCid(4100);
		only.setTitle("唯一应用");
		only.setUrl(app.getString(R.string.server_url) + "files/app-4100.apk");
		RecommendAppStore.saveRecommendApps(app, Collections.singletonList(only));
		MainActivity home = startHome();
		assertEquals("唯一应用", text(home, R.id.recomond_info_name));
		assertEquals("", text(home, R.id.recomond_app_name));
		// The "more" link needs the network, so offline it only toasts the network error.
		home.findViewById(R.id.recomond_app_more_in_container).performClick();
		assertEquals(app.getString(R.string.reminder_network_error), ShadowToast.getTextOfLatestToast());
		View pager = home.findViewById(R.id.advertiseViewPager);
		// A DOWN then an UP at the same point is a tap on the banner pager; with no banners
		// stored, nothing may be started.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, 20, 0));
		}
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void bannerAdvancesWithDotsAndTitleAndATapOpensTheLink() throws Exception {
		MainActivity home = startHome();
		ViewGroup dots = home.findViewById(R.id.dotsContainer);
		// The server's data yields three dots under the banner.
		assertEquals(3, dots.getChildCount());
		// Five seconds of looper time moves the banner from the first item to the second: the
		// title changes, dot 1 takes the selected drawable and dot 0 goes back to the default.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("图形大赛", text(home, R.id.advertiseTitle));
		assertEquals(R.drawable.feature_dot_selected, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.feature_dot_default, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
		View pager = home.findViewById(R.id.advertiseViewPager);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, 20, 0));
		}
		// The tap opens a chooser that wraps a view intent for the current banner's link.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("http://localhost/events/3002", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

		// paused while another home starts, the first one advances again once resumed
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		first.pause();
		startHome();
		first.resume();
		String shown = text(first.get(), R.id.advertiseTitle);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNotEquals(shown, text(first.get(), R.id.advertiseTitle));
	}

	@Test
	public void tilesTitleBarAndMenuOpenTheirScreens() throws Exception {
		MainActivity home = startHome();
		// The two strategy tiles open the same screen and differ only in the IS_SHOW_EVALUTIONS
		// extra; each check passes the opposite default, so a missing extra fails the assertion.
		assertOpens(home, R.id.topic_bar_infos_container, InformationListActivity.class);
		assertFalse(assertOpens(home, R.id.bnt_cannon_render_container, StrategyTerminalListActivity.class).getBooleanExtra("IS_SHOW_EVALUTIONS", true));
		assertTrue(assertOpens(home, R.id.bnt_cannon_guide_container, StrategyTerminalListActivity.class).getBooleanExtra("IS_SHOW_EVALUTIONS", false));
		assertOpens(home, R.id.bnt_cannon_illustration_container, IllustrateHandbookActivity.class);
		assertOpens(home, R.id.bnt_cannon_video_container, SplendedVideoList.class);
		assertOpens(home, R.id.bnt_cannon_quiz_container, QuizMain.class);
		// Both "more" links open MoreGreatInfos and are told apart by the SWTICHER extra and the
		// title text.
		Intent infos = assertOpens(home, R.id.recomond_info_title_container, MoreGreatInfos.class);
		assertFalse(infos.getBooleanExtra("SWTICHER", true));
		assertEquals(app.getString(R.string.recomond_info_more_name), infos.getStringExtra("TITLE_KEY"));
		Intent more = assertOpens(home, R.id.topic_bar_more_in_container, MoreGreatInfos.class);
		assertTrue(more.getBooleanExtra("SWTICHER", false));
		assertEquals(app.getString(R.string.topic_bar_more_in_text), more.getStringExtra("TITLE_KEY"));
		assertOpens(home, R.id.topic_bar_settings, SettingsActivity.class);
		// The hardware menu key opens settings, as the settings button does.
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void recommendedArticleOpensOrReloadsOrSaysOffline() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// The connected network info is kept so it can be restored after the no-network case.
		NetworkInfo connected = manager.getActiveNetworkInfo();
		ShadowConnectivityManager network = shadowOf(manager);
		network.setActiveNetworkInfo(null);
		startHome().findViewById(R.id.recomond_info_content).performClick();
		assertEquals(app.getString(R.string.reminder_network_error), ShadowToast.getTextOfLatestToast());

		// With the network back but the server down, the article title shows the loading-wait text
		// instead of server data.
		network.setActiveNetworkInfo(connected);
		StubServer.stop();
		MainActivity home = startHome();
		assertEquals(app.getString(R.string.information_load_wait), text(home, R.id.recomond_info_title));
		StubServer.start();
		// Clicking while the article is unavailable repeats the wait toast; the real title then
		// loads from the restarted server.
		home.findViewById(R.id.recomond_info_content).performClick();
		assertEquals(app.getString(R.string.information_load_wait), ShadowToast.getTextOfLatestToast());
		waitUntil(() -> "玩家问答精选".equals(text(home, R.id.recomond_info_title)));
		// Once loaded, a click opens the details screen with the article's cid and title as
		// extras.
		Intent details = assertOpens(home, R.id.recomond_info_content, InformationDetailsActivity.class);
		assertEquals(2012, details.getIntExtra("intent_cid", 0));
		assertEquals("玩家问答精选", details.getStringExtra("intent_info_title"));
	}

	@Test
	public void recommendedAppDownloadsOnceThenSaysDownloadingAndOpensTheInstaller() throws Exception {
		// The apps section is shown only when this flag is already set at start.
		PreferenceStore.getInstance(app).putBoolean("is_show_recommend_apps", true);
		MainActivity home = startHome();
		home.findViewById(R.id.recomond_app_title_container).performClick();
		// Exactly one request is queued, but its id is not assumed: ids 0 to 2 are probed, and the
		// first one with a non-null request is taken.
		assertEquals(1, shadowDownloads(home).getRequestCount());
		long id = -1;
		for (long i = 0; i < 3 && id < 0; i++) {
			id = shadowDownloads(home).getRequest(i) == null ? -1 : i;
		}
		DownloadManager.Request request = shadowDownloads(home).getRequest(id);
		assertEquals(app.getString(R.string.server_url) + "files/app-4003.apk", shadowOf(request).getUri().toString());
		// A second click while that download is queued adds no request and only toasts that a
		// download is in progress.
		home.findViewById(R.id.recomond_app_title_container).performClick();
		assertEquals(1, shadowDownloads(home).getRequestCount());
		assertEquals(app.getString(R.string.in_download), ShadowToast.getTextOfLatestToast());

		// A completion broadcast carrying that id opens the package installer on the file saved
		// under the download directory.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		ShadowLooper.idleMainLooper();
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(installer.getDataString(), installer.getDataString().endsWith("/download/app-4003.apk"));

		// a link with a query is saved under its bare file name
		DownloadTaskManager.getInstance(home).enqueueDownload(app.getString(R.string.server_url) + "files/app-4002.apk?from=home");
		// The query string is dropped from the saved file name, and the new request takes the next
		// id.
		assertEquals(2, shadowDownloads(home).getRequestCount());
		assertTrue(shadowOf(shadowDownloads(home).getRequest(id + 1)).getDestination().toString().endsWith("/app-4002.apk"));
	}

	@Test
	public void gameLaunchesWhenInstalledElseToasts() throws Exception {
		MainActivity home = startHome();
		// With no launcher activity resolvable for the game package, a click only toasts.
		home.findViewById(R.id.recomond_app_content).performClick();
		assertEquals(app.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
		// Registering a launcher activity for that package makes the same click start it.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.shapegame");
		android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "com.example.shapegame";
		info.activityInfo.name = "com.example.shapegame.Play";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);
		home.findViewById(R.id.recomond_app_content).performClick();
		assertEquals("com.example.shapegame.Play", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareRetryAndBackTwice() throws Exception {
		StubServer.stop();
		MainActivity home = startHome();
		// The about button shares text through a chooser, even while the server is down.
		home.findViewById(R.id.topic_bar_about).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(app.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));

		// the failed load offers a retry, which reloads from the local stores
		View retry = home.findViewById(R.id.topic_retry);
		// With the server down and the stores still empty, the retry view shows and the banner
		// title stays blank.
		assertTrue(retry.isShown());
		assertEquals("", text(home, R.id.advertiseTitle));
		StubServer.start();
		startHome(); // fills the local stores
		// Retry on the first home then shows the banner and article titles that the second start
		// saved.
		retry.performClick();
		waitUntil(() -> "周末双倍奖励".equals(text(home, R.id.advertiseTitle)));
		assertEquals("玩家问答精选", text(home, R.id.recomond_info_title));

		// The first back press only warns; the second one finishes the activity.
		home.onBackPressed();
		assertEquals(app.getString(R.string.main_press_for_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void dataUpdateDownloadsImportsAndBumpsTheDataVersion() throws Exception {
		startHome();
		// Starting home while the server offers data version 2 shows the data-only update dialog
		// before anything is imported.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.getString(R.string.ui_dialog_onlydataupdate_forwarning_mesg), ((TextView) dialog.findViewById(R.id.download_info)).getText().toString());
		// The level record that the update brings is absent beforehand.
		assertEquals(null, new TopicDatabaseHelper(app).queryByTitle("新世界 第1关"));
		// The action button downloads and imports the data; on success the stored data version
		// becomes 2, the update flag is cleared and the record is found under its imported id.
		dialog.findViewById(R.id.action_button).performClick();
		String done = app.getString(R.string.download_updateinfo_succeeded);
		waitUntil(() -> done.equals(((TextView) dialog.findViewById(R.id.download_info)).getText().toString()));
		assertEquals(2, PreferenceStore.getInstance(app).getInt("appdata_versioncode", 1));
		assertFalse(PreferenceStore.getInstance(app).getBoolean("is_Update_AppData"));
		assertEquals(9001, new TopicDatabaseHelper(app).queryByTitle("新世界 第1关").getId());
	}

	@Test
	public void anUncaughtExceptionWritesTheCrashLog() throws Exception {
		StubServer.stop();
		// an earlier test's screen may have made the handler already, and the runner resets the default one
		java.lang.reflect.Field instance = CrashHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		startHome();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		File log = new File(FileUtils.getCrashDirPath(), "crash.log");
		// A temporary SecurityManager allows every permission but throws on exit, so the handler's
		// exit cannot end the test JVM; the finally block puts the earlier manager back.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("the handler ends the app");
			}
		});
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("crash for the log");
			});
			crashing.start();
			// join waits at most ten seconds for the handler to write the log.
			crashing.join(10000);
		} finally {
			System.setSecurityManager(before);
		}
		// The log must hold the app's version name and the exception's class and message.
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("versionName=1.0") && text.contains("IllegalStateException: crash for the log"));
	}

	/**
	 * Builds and sets up a new home, then waits until no thread with a loader's name is alive, so
	 * the views reflect finished loads; the thread names are the only link to those loaders.
	 */
	private MainActivity startHome() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				if (thread.getName().equals("main loader") || thread.getName().startsWith("load local db")) {
					return false;
				}
			}
			return true;
		});
		return home;
	}

	/**
	 * Checks that every home section is filled, including the names of both recommended apps.
	 */
	private void assertShowsAll(MainActivity home) {
		assertEquals("周末双倍奖励", text(home, R.id.advertiseTitle));
		assertEquals("玩家问答精选", text(home, R.id.recomond_info_title));
		assertEquals(View.VISIBLE, home.findViewById(R.id.recomond_content).getVisibility());
		assertEquals("灰影百科", text(home, R.id.recomond_info_name));
		assertEquals("关卡计算器", text(home, R.id.recomond_app_name));
	}

	/**
	 * Clicks the view, asserts that the next started activity is screen, and returns its intent
	 * for extra checks; each call consumes one recorded intent.
	 */
	private Intent assertOpens(Activity home, int id, Class<?> screen) {
		home.findViewById(id).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * The shadow of the activity's download manager, which records each enqueued request.
	 */
	private static ShadowDownloadManager shadowDownloads(Activity home) {
		return shadowOf((DownloadManager) home.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Polls up to 100 times with 100 ms sleeps (about ten seconds), draining the main looper
	 * between checks so posted results land; after a last drain, the final assertion fails on
	 * timeout.
	 */
	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		ShadowLooper.idleMainLooper();
		assertTrue(done.getAsBoolean());
	}
}
