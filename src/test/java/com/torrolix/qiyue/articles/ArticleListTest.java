/*
 * Tests the article list against the stub server. Page 1 holds ten rows, the footer loads two more
 * and then hides, a pull returns to page 1 and shows the footer again, and a tap passes on the
 * article's cid and title. Offline, a fresh list shows the page cached by an earlier online load.
 * With the server stopped, a pull ends without losing rows.
 */
package com.torrolix.qiyue.articles;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;

import com.torrolix.qiyue.InformationDetailsActivity;
import com.torrolix.qiyue.InformationListActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.StubServer;
import com.torrolix.qiyue.entity.Information;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the article list. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

	@Before
	public void setUp() {
		StubServer.start();
		Ui.resetSingletons();
	}

	private static String title(ListView list, int row) {
		// getItemAtPosition counts header rows, so the data row is shifted by the header count.
		return ((Information) list.getItemAtPosition(row + list.getHeaderViewsCount())).getTitle();
	}

	@Test
	public void pagesOfTenLoadMorePullAndTap() throws Exception {
		InformationListActivity activity = Robolectric.setupActivity(InformationListActivity.class);
		final ListView list = (ListView) activity.findViewById(R.id.listview_list);
		Ui.until(() -> Ui.rows(list) == 10);
		assertEquals("玩家问答精选", title(list, 0));
		View more = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		Ui.until(() -> Ui.rows(list) == 12);
		// Only two articles follow the first page, and that short page hides the footer.
		assertEquals("新版本更新说明", title(list, 11));
		assertEquals(View.GONE, more.getVisibility());

		// A pull replaces the items with page 1; load more then appends again instead of replacing.
		Ui.pull(list);
		Ui.until(() -> Ui.rows(list) == 10);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		Ui.until(() -> Ui.rows(list) == 12);

		// Header count plus one is the second data row.
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformationDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(2011, details.getIntExtra("intent_cid", 0));
		assertEquals("云台关卡心得", details.getStringExtra("intent_info_title"));
	}

	@Test
	public void offlineShowsTheCachedPageAndARefreshThatFailsEnds() throws Exception {
		InformationListActivity online = Robolectric.setupActivity(InformationListActivity.class);
		final ListView cached = (ListView) online.findViewById(R.id.listview_list);
		// This first, online load is what fills the cache that the offline screen reads.
		Ui.until(() -> Ui.rows(cached) == 10);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		InformationListActivity offline = Robolectric.setupActivity(InformationListActivity.class);
		final ListView list = (ListView) offline.findViewById(R.id.listview_list);
		Ui.until(() -> Ui.rows(list) == 10);
		assertEquals("玩家问答精选", title(list, 0));

		// Server down: the pull fails, the header closes and the list keeps its items.
		shadowOf(cm).setActiveNetworkInfo(network);
		StubServer.stop();
		final View spinner = list.findViewById(R.id.xlistview_header_progress);
		Ui.pull(list);
		// The spinner shows as soon as the pull is released, before the failed load returns.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		Ui.until(() -> spinner.getVisibility() == View.GONE);
		assertEquals(10, Ui.rows(list));
		// The server is restarted for later tests, since StubServer keeps one process for the
		// whole JVM.
		StubServer.start();
	}
}
