/*
 * Drives the real list and details activities against the stub server. It taps the first article
 * and builds the details screen from the intent that tap started. It then checks the header texts,
 * the HTML, the video rows and their play intent, and that a font size picked in the dialog is
 * applied, stored and reused by the next article.
 */
package com.torrolix.qiyue.articles;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.torrolix.qiyue.InformationDetailsActivity;
import com.torrolix.qiyue.InformationListActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.StubServer;
import com.torrolix.qiyue.loader.FontSize;
import com.torrolix.qiyue.update.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: an article's details, its videos and the font-size dialog. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailsTest {

	@Before
	public void setUp() {
		// StubServer.start returns at once when the server is already running, so calling it
		// before every test is cheap.
		StubServer.start();
		Ui.resetSingletons();
	}

	private static InformationDetailsActivity openFirstArticle() throws Exception {
		InformationListActivity list = Robolectric.setupActivity(InformationListActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.listview_list);
		Ui.until(() -> Ui.rows(rows) == 10);
		// The first article sits after the header rows, so its position equals the header count.
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
		Intent intent = shadowOf(list).getNextStartedActivity();
		final InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class, intent)
				.setup().get();
		final WebView web = (WebView) details.findViewById(R.id.web_view);
		// The condition holds once the details screen has handed HTML to the web view.
		Ui.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		return details;
	}

	@Test
	public void showsHeaderHtmlAndVideosAndStoresTheFontSize() throws Exception {
		InformationDetailsActivity details = openFirstArticle();
		// The expected date is formatted from the instant in this JVM's default time zone rather
		// than written out.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1765497600000L)),
				((TextView) details.findViewById(R.id.title_text)).getText().toString());
		assertEquals(details.getString(R.string.info_subtitle, "玩家投稿"),
				((TextView) details.findViewById(R.id.subtitle_text)).getText().toString());
		WebView web = (WebView) details.findViewById(R.id.web_view);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<p>玩家问答精选：第12期资讯正文。</p>"));
		assertTrue(html, html.endsWith(details.getString(R.string.article_default_orangered)));
		assertEquals(FontSize.NORMAL.getSize(), web.getSettings().getDefaultFontSize());

		ListView videos = (ListView) details.findViewById(R.id.list);
		assertEquals(2, videos.getCount());
		assertEquals("玩家问答精选 视频1", ((TextView) videos.getChildAt(0).findViewById(R.id.title)).getText());
		shadowOf(videos).performItemClick(0);
		Intent play = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());

		details.findViewById(R.id.right_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Button font_select_4 carries label 1 of font_sizes, and choosing it gives
		// FontSize.LARGEST.
		assertEquals(details.getResources().getStringArray(R.array.font_sizes)[1],
				((TextView) dialog.findViewById(R.id.font_select_4)).getText());
		dialog.findViewById(R.id.font_select_4).performClick();
		assertEquals(FontSize.LARGEST.getSize(), web.getSettings().getDefaultFontSize());
		assertEquals(FontSize.LARGEST.getSize(), PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
				.getInt("settings_text_size", 0));
		// The next article opens at the stored size.
		WebView next = (WebView) openFirstArticle().findViewById(R.id.web_view);
		// The second opening builds new activities, so only the stored preference can carry the
		// size over.
		assertEquals(FontSize.LARGEST.getSize(), next.getSettings().getDefaultFontSize());
	}
}
