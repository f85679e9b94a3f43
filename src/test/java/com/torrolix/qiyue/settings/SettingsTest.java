/*
 * Tests the settings screen and the feedback form under Robolectric. Picks made in the shared
 * choice dialog are written to PreferenceStore and shown again by a new screen. Picture mode 1
 * stops UrlImageSource downloads on mobile data, clearing the cache empties the image cache
 * directory, check-update answers from a stored flag, and blank feedback is refused. setUp removes
 * three preference keys and the ToastHelper singleton, so each test starts from defaults and sees
 * its own toasts.
 */
package com.torrolix.qiyue.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrolix.qiyue.FeedBackActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.SettingsActivity;
import com.torrolix.qiyue.StubServer;
import com.torrolix.qiyue.image.UrlImageSource;
import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.PreferenceStore;
import com.torrolix.qiyue.update.ToastHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Settings and feedback (jobs 26-27). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PreferenceStore prefs = PreferenceStore.getInstance(app);
		// With these keys removed the defaults apply: text size shows 中 and picture mode shows the
		// always-load label, which the first assertions expect.
		for (String key : new String[] {"settings_text_size", "settings_load_pic_mode", "is_Update_AppData"}) {
			prefs.remove(key);
		}
		// Clearing ToastHelper's static instance by reflection keeps a toast shown by an earlier
		// test from suppressing the same text here.
		Field toasts = ToastHelper.class.getDeclaredField("instance");
		toasts.setAccessible(true);
		toasts.set(null, null);
	}

	@Test
	public void textSizeAndPictureModePicksAreStoredAndShown() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("中", size(settings, R.id.settings_text_size));
		assertEquals("总是加载图片", size(settings, R.id.settings_load_pic));

		settings.findViewById(R.id.settings_text_size).performClick();
		// The same dialog object is reused for the picture-mode choice below, which is why the
		// later checks and clicks still go through this reference.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("字体大小", ((TextView) dialog.findViewById(R.id.shareTitle)).getText().toString());
		dialog.findViewById(R.id.largerFont).performClick();
		assertFalse(dialog.isShowing());
		// The larger-font choice stores 24 under settings_text_size, and the row label turns to 大.
		assertEquals(24, PreferenceStore.getInstance(app).getInt("settings_text_size", 0));
		assertEquals("大", size(settings, R.id.settings_text_size));

		settings.findViewById(R.id.settings_load_pic).performClick();
		// For picture mode the two font rows are hidden, leaving the smallestFont row as the
		// choice that stores mode 1.
		assertEquals(View.GONE, ((View) dialog.findViewById(R.id.largerFont).getParent()).getVisibility());
		assertEquals(View.GONE, ((View) dialog.findViewById(R.id.normalFont).getParent()).getVisibility());
		dialog.findViewById(R.id.smallestFont).performClick();
		assertEquals(1, PreferenceStore.getInstance(app).getInt("settings_load_pic_mode", 0));

		// A fresh screen reads both values back from PreferenceStore, which shows that they
		// persist.
		SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
		assertEquals("大", size(again, R.id.settings_text_size));
		assertEquals("移动网络下不下载图片", size(again, R.id.settings_load_pic));
	}

	@Test
	public void pictureModeOneDownloadsNothingOnMobileData() {
		// The banner picture has to be fetched from the server, so it must be running.
		StubServer.start();
		assertTrue(downloads(ConnectivityManager.TYPE_MOBILE));
		assertTrue(downloads(ConnectivityManager.TYPE_WIFI));
		// Mode 1 blocks only mobile downloads; on Wi-Fi the picture is still fetched.
		PreferenceStore.getInstance(app).putInt("settings_load_pic_mode", 1);
		assertFalse(downloads(ConnectivityManager.TYPE_MOBILE));
		assertTrue(downloads(ConnectivityManager.TYPE_WIFI));
	}

	/** Decodes a server picture that no asset or cache holds, on a network of the given type. */
	private boolean downloads(int type) {
		// Deleting the image cache before each try forces a network fetch, so the result depends
		// only on the network-type rule.
		FileUtils.deleteRecursively(FileUtils.getImageCacheDir(app));
		// Robolectric's ConnectivityManager shadow reports a connected network of the given type.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		return new UrlImageSource(app, app.getString(R.string.server_url) + "img/banner-3001.png").decode() != null;
	}

	@Test
	public void clearCacheEmptiesTheImageCacheAndShowsZero() throws Exception {
		// 4096 zero bytes give the cache a nonzero size, so the row label must not begin with "0"
		// before clearing.
		File picture = new File(FileUtils.getImageCacheDir(app), "cached.png");
		Files.write(picture.toPath(), new byte[4096]);
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		String before = size(settings, R.id.settings_clear_cache);
		assertFalse(before, before.startsWith("0"));
		settings.findViewById(R.id.settings_clear_cache).performClick();
		assertFalse(picture.exists());
		assertEquals("0KB", size(settings, R.id.settings_clear_cache));
		// The toast reports the freed size, formatted from the label that was read before the
		// click.
		assertEquals(app.getString(R.string.clear_cache_tip, before), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkUpdateAnswersFromTheStoredFlagAndAboutShowsTheVersion() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		settings.findViewById(R.id.settings_update).performClick();
		assertEquals(app.getString(R.string.isAlreadyLatestVersion), ShadowToast.getTextOfLatestToast());
		// With the flag unset the button only toasts; once it is true, the button opens the
		// data-update dialog instead. Cancel closes that dialog before the version dialog is
		// opened.
		PreferenceStore.getInstance(app).putBoolean("is_Update_AppData", true);
		settings.findViewById(R.id.settings_update).performClick();
		Dialog update = ShadowDialog.getLatestDialog();
		assertTrue(update.isShowing());
		assertEquals(app.getString(R.string.ui_dialog_onlydataupdate_forwarning_mesg),
				((TextView) update.findViewById(R.id.download_info)).getText().toString());
		update.findViewById(R.id.cancel_button).performClick();

		settings.findViewById(R.id.settings_version).performClick();
		assertEquals("1.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_versionValue)).getText().toString());
	}

	@Test
	public void feedbackOpensCountsAndRefusesBlankContent() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		settings.findViewById(R.id.settings_connect_playvr).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
		((EditText) feedback.findViewById(R.id.feedback_content_input)).setText("   ");
		assertEquals("3/500字", ((TextView) feedback.findViewById(R.id.feedback_current_count)).getText().toString());
		feedback.findViewById(R.id.feedback_submit).performClick();
		assertEquals(app.getString(R.string.feedback_enter_content), ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.findViewById(R.id.feedback_submit).isClickable());
		assertFalse(feedback.isFinishing());
	}

	/**
	 * Every settings row carries a cache_size TextView, and this helper reads the value label
	 * shown in that view, not only the cache size.
	 */
	private static String size(SettingsActivity settings, int row) {
		return ((TextView) settings.findViewById(row).findViewById(R.id.cache_size)).getText().toString();
	}
}
