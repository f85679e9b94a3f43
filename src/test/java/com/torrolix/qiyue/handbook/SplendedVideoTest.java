/*
 * Checks the video list screen against the shipped video records: each row shows its record's name
 * and frame picture, and a tap starts a view intent for an m3u8 stream built from the id in the
 * record's video URL. With no app to take that intent, or with no active network, a tap shows a
 * toast and starts nothing. setUp copies the database, opens the list and waits for every row and
 * the last row's frame to show.
 */
package com.torrolix.qiyue.handbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.loader.ChannelId;
import com.torrolix.qiyue.splendedvideo.ui.SplendedVideoList;
import com.torrolix.qiyue.update.FileUtils;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The video list (job 20). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplendedVideoTest {

	private Application app;
	private List<StoredRecord> records;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		FileUtils.copyAssetsDatabase(app, app.getDatabasePath("pvz_topic_offline.db"));
		records = new TopicDatabaseHelper(app).queryChildrenByParentId(ChannelId.SPLENDID_VIDEO.getCode());
		SplendedVideoList activity = Robolectric.buildActivity(SplendedVideoList.class).setup().get();
		list = (ListView) activity.findViewById(R.id.splendedVideoListView);
		// Waiting for the last row's frame as well as the row count means each row is drawn with
		// its picture before the tests read them.
		HandbookTest.idleUntil(() -> list.getChildCount() == records.size()
				&& HandbookTest.shown((ImageView) list.getChildAt(records.size() - 1).findViewById(R.id.splendedVideoFrame)) != null);
	}

	@Test
	public void listShowsEachVideosFrameAndTitleAndATapPlaysItsId() throws Exception {
		assertEquals(2, records.size());
		for (int i = 0; i < records.size(); i++) {
			JSONObject json = new JSONObject(records.get(i).getJson());
			View row = list.getChildAt(i);
			assertEquals(json.getString("名称"), ((TextView) row.findViewById(R.id.splendedVideoTitle)).getText().toString());
			assertEquals(HandbookTest.assetColour(app, json.getString("视频截图")),
					HandbookTest.shown((ImageView) row.findViewById(R.id.splendedVideoFrame)).getPixel(0, 0));
		}

		// Tapping row 1 plays the second record.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = shadowOf(app).getNextStartedActivity();
		String url = new JSONObject(records.get(1).getJson()).getString("视频");
		// The id sits between "sid/" and the URL's final character, so a URL ending in sid/abc/
		// gives abc.
		String id = url.substring(url.indexOf("sid/") + 4, url.length() - 1);
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		assertEquals("http://v.youku.com/player/getRealM3U8/vid/" + id + "/video.m3u8", play.getDataString());
	}

	@Test
	public void withoutAPlayerOrOfflineATapToasts() {
		// checkActivities(true) makes starting an intent that no activity resolves fail, so the
		// screen reports it has no player.
		shadowOf(app).checkActivities(true);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(app.getString(R.string.player_no_player), ShadowToast.getTextOfLatestToast());

		// With no active network the tap shows the offline hint, and no intent is started.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(app.getString(R.string.FreeTrafficModeHint), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
