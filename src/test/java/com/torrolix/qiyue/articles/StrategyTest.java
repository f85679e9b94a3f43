/*
 * Tests the strategy screens on the bundled offline database instead of the stub server. It covers
 * the level and evaluation lists, searching and leaving the search with back, and a level's
 * details with asset image paths, {Title} links and videos. It also checks the screens those links
 * open.
 */
package com.torrolix.qiyue.articles;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.StrategyDetailsActivity;
import com.torrolix.qiyue.StrategyTerminalListActivity;
import com.torrolix.qiyue.entity.BaseEntity;
import com.torrolix.qiyue.illustrateHandbook.store.AskKey;
import com.torrolix.qiyue.illustrateHandbook.ui.IllustrateHandBookItemAty;
import com.torrolix.qiyue.update.BitmapUtils;
import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.HtmlRewriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14-16: strategy and evaluation lists, a level's details and the {Title} links in its text. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

	private Application app;

	@Before
	public void setUp() {
		Ui.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		// What the first start does.
		FileUtils.copyAssetsDatabase(app, app.getDatabasePath("pvz_topic_offline.db"));
	}

	private static String title(ListView list, int row) {
		return ((BaseEntity) list.getItemAtPosition(row)).getBaseTitle();
	}

	private static StrategyTerminalListActivity openList(boolean evaluations, int rows) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StrategyTerminalListActivity.class)
				.putExtra("IS_SHOW_EVALUTIONS", evaluations);
		StrategyTerminalListActivity activity = Robolectric.buildActivity(StrategyTerminalListActivity.class, intent)
				.setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.layout_list_empty);
		// These lists have no header or footer rows, so the count is compared directly and row
		// numbers are plain positions.
		Ui.until(() -> list.getCount() == rows);
		return activity;
	}

	private static String search(StrategyTerminalListActivity activity, String text) {
		((EditText) activity.findViewById(R.id.input_edit)).setText(text);
		activity.findViewById(R.id.right_button).performClick();
		// Returns the latest toast text, which comes from an earlier step if this search showed no
		// toast.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void listsSearchesAndOpensALevel() throws Exception {
		StrategyTerminalListActivity activity = openList(false, 2);
		ListView list = (ListView) activity.findViewById(R.id.layout_list_empty);
		assertEquals("青岚谷第1关", title(list, 0));
		assertEquals("青岚谷第2关", title(list, 1));

		activity.findViewById(R.id.right_button).performClick(); // opens the search field
		// The search runs on the second right-button tap, and "第2" matches only the second level.
		search(activity, "第2");
		assertEquals(1, list.getCount());
		assertEquals("青岚谷第2关", title(list, 0));
		// No match shows noSuchItems and leaves the previous filtered list in place.
		assertEquals(app.getString(R.string.noSuchItems), search(activity, "黑夜"));
		assertEquals(1, list.getCount());
		activity.onBackPressed(); // leaves the search, not the screen
		assertEquals(2, list.getCount());
		assertTrue(!activity.isFinishing());

		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(StrategyDetailsActivity.class.getName(), intent.getComponent().getClassName());
		StrategyDetailsActivity details = Robolectric.buildActivity(StrategyDetailsActivity.class, intent).setup().get();
		WebView web = (WebView) details.findViewById(R.id.web_view);
		Ui.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<img src=\"file:///android_asset/images/level/level_101.png\"/>"));
		assertNotNull(app.getAssets().open("images/level/level_101.png"));
		// A {Title} in the text becomes a link whose href is the title itself.
		assertTrue(html, html.contains("<a href=\"青色方块\">青色方块</a>"));
		ListView videos = (ListView) details.findViewById(R.id.list);
		assertEquals(2, videos.getCount());
		assertEquals("青岚谷第1关视频一", ((com.torrolix.qiyue.entity.VideoUnit) videos.getItemAtPosition(0)).getTitle());
		// a picture used twice in a level points at its asset in both places
		String twice = "<img src=\"file:///android_asset/images/a.png\"/>";
		// Each occurrence of the picture is rewritten, not only the first.
		assertEquals(twice + twice, HtmlRewriter.rewriteHtml("<img src=\"/images/a.png\"/><img src=\"/images/a.png\"/>", BitmapUtils.getImageRoot(true)));
	}

	@Test
	public void evaluationsListTheirOwnChannel() throws Exception {
		StrategyTerminalListActivity activity = openList(true, 2);
		ListView list = (ListView) activity.findViewById(R.id.layout_list_empty);
		// The evaluation channel lists its own entries, so a level name finds nothing in it.
		assertEquals("青色方块评测", title(list, 0));
		activity.findViewById(R.id.right_button).performClick();
		assertEquals(app.getString(R.string.noSuchItems), search(activity, "青岚谷"));
	}

	@Test
	public void inTextLinksOpenTheHandbookEntryOrTheLevel() throws Exception {
		// cid 102 is a level whose text links to level 1 by its title.
		Intent intent = new Intent(app, StrategyDetailsActivity.class).putExtra("intent_cid", 102);
		StrategyDetailsActivity level = Robolectric.buildActivity(StrategyDetailsActivity.class, intent).setup().get();
		final WebView web = (WebView) level.findViewById(R.id.web_view);
		Ui.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<a href=\"青岚谷第1关\">"));

		// Returning true means the web view does not load the link itself. The title is looked up
		// and an activity is started, possibly later, which is why the next condition checks for a
		// started activity.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "金色圆环"));
		Ui.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, so the next peek sees only the one that the
		// second link starts.
		Intent entry = shadowOf(app).getNextStartedActivity();
		assertEquals(IllustrateHandBookItemAty.class.getName(), entry.getComponent().getClassName());
		// The handbook link carries the entry's id under AskKey.ASKID.
		assertEquals(202, entry.getIntExtra(AskKey.ASKID.getKey(), 0));

		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "青岚谷第1关");
		Ui.until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent other = shadowOf(app).getNextStartedActivity();
		assertEquals(StrategyDetailsActivity.class.getName(), other.getComponent().getClassName());
		// A level title opens that level's details by its cid.
		assertEquals(101, other.getIntExtra("intent_cid", 0));
	}
}
