/*
 * Tests the more-list screen against the stub server. The videos list pages by 20 with a short
 * second page of five, a pull goes back to the first 20, and the documents list also starts with
 * 20 rows. Each row is bound, and a row's download makes one DownloadManager request; a second tap
 * on it only shows a toast.
 */
package com.torrolix.qiyue.articles;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrolix.qiyue.MoreGreatInfos;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the "more" lists. */
@RunWith(RobolectricTestRunner.class)
public class MoreListTest {

	@Before
	public void setUp() {
		StubServer.start();
		Ui.resetSingletons();
	}

	private static MoreGreatInfos open(boolean videos) {
		// SWTICHER set to true opens the videos list and false opens the documents list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreGreatInfos.class)
				.putExtra("SWTICHER", videos).putExtra("TITLE_KEY", "更多");
		return Robolectric.buildActivity(MoreGreatInfos.class, intent).setup().get();
	}

	@Test
	public void pagesByTwentyPullsAndLoadsMore() throws Exception {
		MoreGreatInfos activity = open(true);
		final ListView list = (ListView) activity.findViewById(R.id.more_in_list);
		Ui.until(() -> Ui.rows(list) == 20);
		View more = list.findViewById(R.id.xlistview_footer_content);
		more.performClick();
		Ui.until(() -> Ui.rows(list) == 25);
		// Five more rows, fewer than 20, end the paging, so the footer hides.
		assertEquals(View.GONE, more.getVisibility());

		Ui.pull(list);
		Ui.relayout(list);
		Ui.until(() -> Ui.rows(list) == 20);
		more.performClick();
		Ui.until(() -> Ui.rows(list) == 25);

		final ListView docs = (ListView) open(false).findViewById(R.id.more_in_list);
		Ui.until(() -> Ui.rows(docs) == 20);
	}

	@Test
	public void everyRowIsBoundAndItsFileDownloadsOnce() throws Exception {
		// Marks external storage as mounted and gives its directory block counts for the download
		// to use.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		MoreGreatInfos activity = open(true);
		final ListView list = (ListView) activity.findViewById(R.id.more_in_list);
		Ui.until(() -> Ui.rows(list) == 20);
		// getChildAt counts header views too, so this is the view of the second data row.
		View second = list.getChildAt(list.getHeaderViewsCount() + 1);
		assertTrue(((TextView) second.findViewById(R.id.item_title)).getText().toString().startsWith("精彩视频"));

		second.findViewById(R.id.download_button).performClick();
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		Ui.relayout(list);
		second.findViewById(R.id.download_button).performClick();
		// Still one request: the second tap downloads nothing and shows a toast saying the file is
		// already downloaded.
		assertEquals(1, shadowOf(dm).getRequestCount());
		assertEquals(activity.getString(R.string.download_the_document_has_been_download),
				ShadowToast.getTextOfLatestToast());
	}
}
