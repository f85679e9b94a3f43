/*
 * Checks the provider helper against the game advert table. Three rows are inserted, a query whose
 * order text carries limit and offset returns one page, and calls on an unknown table or column
 * return null, or 0 for update.
 */
package com.torrolix.qiyue.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.torrolix.qiyue.db.provider.ContentProviderHelper;
import com.torrolix.qiyue.db.tables.GameAdvTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The provider helper every store reads and writes through: order text carries limit/offset, and
 * a failing call gives null (0 for update) instead of throwing.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentProviderHelperTest {

	@Test
	public void orderCarriesLimitAndOffsetAndFailuresGiveNull() {
		Context context = RuntimeEnvironment.getApplication();
		ContentResolver resolver = context.getContentResolver();
		// Ids 1 to 3 under one parent give a known order for the paging check.
		for (int id = 1; id <= 3; id++) {
			ContentValues values = new ContentValues();
			values.put("current_id", id);
			values.put("parent_id", 1);
			values.put("title", "advert " + id);
			assertNotNull(ContentProviderHelper.insert(context, resolver, GameAdvTable.contentUri, values));
		}
		// Sorted descending the ids are 3, 2, 1; limit 1 offset 1 skips 3 and keeps only 2, which
		// the asserts below expect.
		Cursor page = ContentProviderHelper.query(context, resolver, GameAdvTable.contentUri,
				new String[]{"current_id"}, null, null, "current_id desc limit 1 offset 1");
		try {
			assertEquals(1, page.getCount());
			page.moveToFirst();
			assertEquals(2, page.getInt(0));
		} finally {
			page.close();
		}

		// A path that names no table, used for the failure cases below.
		Uri unknown = Uri.parse("content://com.torrolix.topic.qiyue.database/no_such_table");
		assertNull(ContentProviderHelper.query(context, resolver, unknown, null, null, null, null));
		// A known table with an unknown column also gives null rather than an exception.
		assertNull(ContentProviderHelper.query(context, resolver, GameAdvTable.contentUri,
				new String[]{"no_such_column"}, null, null, null));
		assertNull(ContentProviderHelper.insert(context, resolver, unknown, new ContentValues()));
		assertEquals(0, ContentProviderHelper.update(context, resolver, unknown, new ContentValues(), null, null));
	}
}
