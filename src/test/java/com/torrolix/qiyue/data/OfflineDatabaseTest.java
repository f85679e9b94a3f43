/*
 * Checks the offline database that MainActivity installs from the assets on first start: the file
 * appears, each channel gets a fixed number of records, and a later start keeps records added in
 * between. The same records feed the level loader, the current-app loader and the recommended-apps
 * store, and every picture path they name must open from the assets. Tests start the activity with
 * no active network and wait for its loader thread to end before reading through
 * TopicDatabaseHelper.
 */
package com.torrolix.qiyue.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.torrolix.qiyue.MainActivity;
import com.torrolix.qiyue.database.RecommendAppStore;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.downloadapp.CurrentAppLoader;
import com.torrolix.qiyue.entity.RecommendApp;
import com.torrolix.qiyue.entity.VideoAlbum;
import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.loader.ChannelId;
import com.torrolix.qiyue.loader.LevelLoader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The offline database shipped in the assets (job 1's install, and the records its readers use). */
@RunWith(RobolectricTestRunner.class)
public class OfflineDatabaseTest {

	private Application app;
	private File file;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// The install target; the first test checks it is absent before the first start.
		file = app.getDatabasePath("pvz_topic_offline.db");
		// offline, so the home reads only local data
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * True while a live thread named "main loader" exists, which start() takes to mean the
	 * activity's load is still running.
	 */
	private static boolean loading() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.isAlive() && thread.getName().equals("main loader")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets up MainActivity, then idles the main looper in 100 ms steps, up to 100 times, while the
	 * loader thread lives, and fails if it is still alive after that.
	 */
	private void start() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 100 && loading(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertFalse("timed out", loading());
	}

	/**
	 * Number of records queryByParentId returns for the given parent id, read through a new helper
	 * each call.
	 */
	private int count(String parentId) {
		return new TopicDatabaseHelper(app).queryByParentId(parentId).size();
	}

	@Test
	public void firstStartInstallsTheShippedRecordsAndASecondStartKeepsTheDatabase() throws Exception {
		assertFalse(file.exists());
		start();
		assertTrue(file.exists());
		assertEquals(2, count(ChannelId.STRATEGY.getCode()));
		assertEquals(2, count(ChannelId.EVALUATING.getCode()));
		assertEquals(3, count(ChannelId.ILLUSTRATEHANDBOOK.getCode()));
		assertEquals(2, count(ChannelId.SPLENDID_VIDEO.getCode()));
		assertEquals(2, count(ChannelId.RECOMMONDATION.getCode()));
		assertEquals(1, count(ChannelId.DOWNLOADGAMEAPK.getCode()));
		assertEquals(2, count("1630"));

		// a record added since (as a data update adds them) survives the next start
		StoredRecord added = new StoredRecord();
		// Id 9901 under the strategy channel; if the second start installed the shipped file again
		// the count would drop back to 2 instead of reaching 3.
		added.setId(9901);
		added.setParentId(Integer.parseInt(ChannelId.STRATEGY.getCode()));
		added.setTitle("added level");
		added.setJson("{}");
		new TopicDatabaseHelper(app).saveTopics(Collections.singletonList(added));
		start();
		assertEquals(3, count(ChannelId.STRATEGY.getCode()));
	}

	@Test
	public void theReadersFindTheirKeysAndPicturesInTheShippedRecords() throws Exception {
		start();
		// Level 101's summary points its picture at an android_asset file path and keeps its
		// in-text link, and each of its two videos has a local route ending in /sid/ followed by
		// an id and a slash.
		VideoAlbum level = LevelLoader.loadLevel(app, 101);
		assertEquals("青岚谷第1关", level.getBaseTitle());
		assertTrue(level.getSummary().contains("src=\"file:///android_asset/images/level/level_101.png\""));
		assertTrue(level.getSummary().contains("<a href=\"青色方块\">青色方块</a>"));
		assertEquals(2, level.getVideos().size());
		for (VideoUnit video : level.getVideos()) {
			assertTrue(video.getLocalVedioRoute().matches(".*/sid/[^/]+/"));
		}

		assertEquals("com.example.shapegame", CurrentAppLoader.loadCurrentApp(app).getPackageName());
		List<RecommendApp> apps = RecommendAppStore.loadRecommendApps(app);
		assertEquals(2, apps.size());
		assertEquals("晶野助手", apps.get(0).getTitle());

		// every picture a record names is in the assets
		Matcher picture = Pattern.compile("/images/[^\"\\\\]+\\.png").matcher(
				TextUtils.join("\n", allContents()));
		// The pattern takes each /images/ path ending in .png, stopping at a quote or backslash;
		// the leading slash is dropped because asset names are relative. Every match is counted,
		// repeats included, so 12 is the total across all contents.
		int pictures = 0;
		while (picture.find()) {
			try (InputStream in = app.getAssets().open(picture.group().substring(1))) {
				assertNotNull(in);
			}
			pictures++;
		}
		assertEquals(12, pictures);
	}

	private List<String> allContents() {
		List<String> contents = new ArrayList<String>();
		// The parent ids whose records are scanned for picture paths, including 101, the level
		// loaded above.
		for (String parent : new String[] { "1624", "1625", "1626", "1627", "1628", "1630", "4099", "101" }) {
			for (StoredRecord record : new TopicDatabaseHelper(app).queryByParentId(parent)) {
				contents.add(record.getJson());
			}
		}
		return contents;
	}
}
