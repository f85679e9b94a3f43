/*
 * Exercises the illustrated handbook screens on the shipped offline database: the grid of entries,
 * its search, an entry screen with cover, attribute rows and HTML, and a link inside an attribute
 * that opens another entry. Each test copies the asset database into place and reads the handbook
 * channel's child records, so expected titles, pictures and attributes come from the same JSON the
 * screens show. Pictures are compared by the top-left pixel of the asset file against the bitmap
 * shown, which needs native graphics mode. A last test checks the size the sampled bitmap decoder
 * returns.
 */
package com.torrolix.qiyue.handbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.illustrateHandbook.entity.IllustratedHandbook;
import com.torrolix.qiyue.illustrateHandbook.store.AskKey;
import com.torrolix.qiyue.illustrateHandbook.ui.IllustrateHandBookItemAty;
import com.torrolix.qiyue.illustrateHandbook.ui.IllustrateHandbookActivity;
import com.torrolix.qiyue.loader.ChannelId;
import com.torrolix.qiyue.update.BitmapUtils;
import com.torrolix.qiyue.update.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The illustrated handbook (jobs 16, 18, 19): grid, search, entry, in-text link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandbookTest {

	private Application app;
	private List<StoredRecord> records;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Copying the database directly avoids starting MainActivity; records then holds the
		// expected entries in the grid's order.
		FileUtils.copyAssetsDatabase(app, app.getDatabasePath("pvz_topic_offline.db"));
		records = new TopicDatabaseHelper(app).queryChildrenByParentId(ChannelId.ILLUSTRATEHANDBOOK.getCode());
	}

	/**
	 * Like the other waits but asserts at the end, so a timeout fails here and not in a later,
	 * less clear check.
	 */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", done.getAsBoolean());
	}

	/** The colour of the asset picture the record points at. */
	static int assetColour(Application app, String path) throws Exception {
		// The stored path starts with a slash, which substring(1) drops to get an asset name; only
		// pixel (0,0) is read, so each picture is matched by that one colour.
		return android.graphics.BitmapFactory.decodeStream(app.getAssets().open(path.substring(1))).getPixel(0, 0);
	}

	/**
	 * Null while the image holds no bitmap, which the waits use to tell that a picture has been
	 * set.
	 */
	static Bitmap shown(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/**
	 * Waits until the adapter holds as many entries as there are records before the grid is used.
	 */
	private IllustrateHandbookActivity openGrid() throws Exception {
		IllustrateHandbookActivity activity = Robolectric.buildActivity(IllustrateHandbookActivity.class).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridView_illustratedHandbook);
		idleUntil(() -> grid.getAdapter().getCount() == records.size());
		return activity;
	}

	/**
	 * Adapter position of the entry whose title equals the given one exactly, or -1 when none
	 * does.
	 */
	private int position(GridView grid, String title) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (((IllustratedHandbook) grid.getAdapter().getItem(i)).getTitle().equals(title)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Checks the intent targets the entry screen, then builds that screen from it.
	 */
	private IllustrateHandBookItemAty open(Intent intent) {
		assertEquals(IllustrateHandBookItemAty.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(IllustrateHandBookItemAty.class, intent).setup().get();
	}

	/**
	 * Label and value text of the attribute row at index in the entry's container.
	 */
	private static String[] row(IllustrateHandBookItemAty entry, int index) {
		View row = ((LinearLayout) entry.findViewById(R.id.linearLayout_illustratedHandbookItem_container)).getChildAt(index);
		return new String[] { ((TextView) row.findViewById(R.id.illustrateAttributeTitle)).getText().toString(),
				((TextView) row.findViewById(R.id.illustrateAttributeContent)).getText().toString() };
	}

	@Test
	public void gridShowsEveryEntrysPictureAndTitleAndSearchFindsAnExactTitle() throws Exception {
		// The shipped data has three handbook records.
		assertEquals(3, records.size());
		// out of touch mode, so that a jump shows as the grid's selection
		new Instrumentation().setInTouchMode(false);
		IllustrateHandbookActivity activity = openGrid();
		GridView grid = (GridView) activity.findViewById(R.id.gridView_illustratedHandbook);
		// Waits for all three cells and for the third cell's picture to be set before comparing.
		idleUntil(() -> grid.getChildCount() == records.size() && shown((ImageView) grid.getChildAt(2).findViewById(R.id.history_iv)) != null);
		for (int i = 0; i < records.size(); i++) {
			JSONObject json = new JSONObject(records.get(i).getJson());
			View cell = grid.getChildAt(i);
			assertEquals(json.getString("名称"), ((TextView) cell.findViewById(R.id.history_tv)).getText().toString());
			Bitmap picture = shown((ImageView) cell.findViewById(R.id.history_iv));
			assertEquals(assetColour(app, json.getString("图片")), picture.getPixel(0, 0));
		}

		// The first click on the right button opens the search input; the next click searches its
		// text.
		View search = activity.findViewById(R.id.right_button);
		search.performClick();
		String last = records.get(2).getTitle();
		((TextView) activity.findViewById(R.id.input_edit)).setText(last);
		// An exact title selects that entry's position, 2, and shows no toast.
		search.performClick();
		assertEquals(2, grid.getSelectedItemPosition());
		assertNull(ShadowToast.getLatestToast());

		((TextView) activity.findViewById(R.id.input_edit)).setText(last.substring(1));
		search.performClick();
		assertEquals(app.getString(R.string.search_no_illustrated_handbook), ShadowToast.getTextOfLatestToast());
		// Back leaves the search and the title bar's title shows again.
		activity.onBackPressed();
		assertTrue(activity.findViewById(R.id.topic_title).isShown());
	}

	@Test
	public void anEntryOpensWithItsCoverAttributeRowsAndHtml() throws Exception {
		GridView grid = (GridView) openGrid().findViewById(R.id.gridView_illustratedHandbook);
		// Grid position and record index match, so index also picks the entry's JSON.
		int index = position(grid, "青色方块");
		JSONObject json = new JSONObject(records.get(index).getJson());
		grid.performItemClick(null, index, index);
		IllustrateHandBookItemAty entry = open(shadowOf(app).getNextStartedActivity());

		View cover = entry.findViewById(R.id.imageView_content);
		Bitmap bitmap = ((BitmapDrawable) cover.getBackground()).getBitmap();
		assertEquals(assetColour(app, json.getString("图片")), bitmap.getPixel(0, 0));
		// At a fixed 480 px width with free height the cover keeps the bitmap's aspect: a 200x100
		// bitmap would measure 480*100/200 = 240 high.
		cover.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		assertEquals(480 * bitmap.getHeight() / bitmap.getWidth(), cover.getMeasuredHeight());

		// The name row comes first under label 1, then the attribute row under label 0 with the
		// braces stripped from its value.
		String[] labels = app.getResources().getStringArray(R.array.illustrated_handbook_attributes);
		assertEquals(2, ((ViewGroup) entry.findViewById(R.id.linearLayout_illustratedHandbookItem_container)).getChildCount());
		assertEquals(labels[1] + ":", row(entry, 0)[0]);
		assertEquals("青色方块", row(entry, 0)[1]);
		assertEquals(labels[0] + ":", row(entry, 1)[0]);
		assertEquals(json.getString("属性").replaceAll("[{}]", ""), row(entry, 1)[1]);
		assertEquals(json.getString("html"),
				shadowOf((WebView) entry.findViewById(R.id.webView_content)).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void aTitleLinkInAnAttributeOpensThatEntry() throws Exception {
		// Entry 201 has one link in its second row; clicking it starts the entry that link names.
		Intent intent = new Intent(app, IllustrateHandBookItemAty.class).putExtra(AskKey.ASKID.getKey(), 201);
		IllustrateHandBookItemAty entry = open(intent);
		TextView text = (TextView) ((LinearLayout) entry.findViewById(R.id.linearLayout_illustratedHandbookItem_container))
				.getChildAt(1).findViewById(R.id.illustrateAttributeContent);
		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		links[0].onClick(text);
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

		IllustrateHandBookItemAty linked = open(shadowOf(app).getNextStartedActivity());
		assertEquals("金色圆环", row(linked, 0)[1]);

		// an id with no stored entry opens with no rows
		IllustrateHandBookItemAty none = open(new Intent(app, IllustrateHandBookItemAty.class).putExtra(AskKey.ASKID.getKey(), 999));
		assertEquals(0, ((ViewGroup) none.findViewById(R.id.linearLayout_illustratedHandbookItem_container)).getChildCount());
	}

	@Test
	public void aSampledPictureKeepsAtLeastTheRequestedSize() throws Exception {
		// Halving 800x600 gives 400x300, then 200x150; one more would give 100x75, below the 100
		// px asked for, so width 200 is expected.
		File picture = new File(FileUtils.getAppDir(), "sampled.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(200, BitmapUtils.decodeSampledBitmap(app, "/sampled.png", false, 100, 100).getWidth());
	}
}
