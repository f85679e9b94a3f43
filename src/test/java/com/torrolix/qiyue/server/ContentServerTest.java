/*
 * Runs the app's network paths end to end under Robolectric. Each test starts MainActivity,
 * InformationListActivity or FeedBackActivity and lets its background tasks talk to StubServer. It
 * then checks what reached the local stores, the toasts and the screens. The tasks finish off the
 * main thread, so every check goes through waitFor, which runs the main looper until a condition
 * holds. The error test stops the server and starts it again in a finally block.
 */
package com.torrolix.qiyue.server;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.torrolix.qiyue.FeedBackActivity;
import com.torrolix.qiyue.InformationListActivity;
import com.torrolix.qiyue.MainActivity;
import com.torrolix.qiyue.R;
import com.torrolix.qiyue.StubServer;
import com.torrolix.qiyue.database.AdvInfoDao;
import com.torrolix.qiyue.database.InformationDao;
import com.torrolix.qiyue.database.RecommendAppStore;
import com.torrolix.qiyue.database.VideoUnitStore;
import com.torrolix.qiyue.entity.AdvInfo;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.entity.RecommendApp;
import com.torrolix.qiyue.entity.VideoUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import com.torrolix.qiyue.update.ToastHelper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's calls of the content server, through the screens' own tasks, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentServerTest {

	private Context context;

	@Before
	public void setUp() {
		// Started before every test so that each screen's task finds a server.
		StubServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void homeAndArticleListFillTheLocalStores() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The home screen fills its stores in the background, so the test polls until the
		// recommend-app store holds two entries, the first with cid 4003. Only after that are the
		// adverts and the latest article read directly.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<RecommendApp> apps = RecommendAppStore.loadRecommendApps(context);
				return apps != null && apps.size() == 2 && apps.get(0).getCid() == 4003;
			}
		});
		List<AdvInfo> adverts = AdvInfoDao.loadAdvInfos(context);
		assertEquals(3, adverts.size());
		assertEquals("周末双倍奖励", adverts.get(0).getTitle());
		assertTrue(adverts.get(0).getPicture().endsWith("/img/banner-3003.png"));
		assertEquals(2012, InformationDao.loadLatestInformation(context).getCid());

		Robolectric.buildActivity(InformationListActivity.class).setup();
		// Page 1 counts as loaded once it holds 10 entries; its tenth entry is then checked by
		// cid.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				List<Information> page = InformationDao.loadInformationPage(context, 1);
				return page != null && page.size() == 10;
			}
		});
		assertEquals(2003, InformationDao.loadInformationPage(context, 1).get(9).getCid());
		Information article = InformationDao.loadInformationById(context, 2012);
		assertEquals("玩家投稿", article.getAuthor());
		assertEquals(1, article.hasVideos());
		List<VideoUnit> videos = VideoUnitStore.loadVideoUnits(context, 2012);
		assertEquals(2, videos.size());
		// Picture URLs are stored resolved against the server_url resource, so the first frame
		// begins with that value followed by "img/".
		assertTrue(videos.get(0).getVedioFisrtFrame().startsWith(context.getString(R.string.server_url) + "img/"));
	}

	@Test
	public void feedbackIsAcceptedWithTheServersId() throws Exception {
		// The nanoTime suffix makes the content unique for each run, so the pattern below matches
		// only this submission.
		String content = "卡在第二关了 " + System.nanoTime();
		final Activity screen = sendFeedback(content);
		// A successful send finishes the screen, so waiting on isFinishing covers the whole round
		// trip.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
		assertEquals(context.getString(R.string.submitFeedbackSuccess), ShadowToast.getTextOfLatestToast());
		String kept = StubServer.get("feedback");
		// The id must be a positive number without a leading zero, so the server must have
		// assigned one. The content is placed into the pattern as written.
		assertTrue(kept, Pattern.compile("\\{\"id\": [1-9]\\d*, \"content\": \"" + content + "\", \"contact\": \"qq 10001\"").matcher(kept).find());
	}

	@Test
	public void errorStatusBrokenBodyAndNoServerEndInTheErrorPath() throws Exception {
		// an HTTP error status: the article list shows its retry
		StubServer.get("fault?path=informations&mode=status");
		final InformationListActivity list = Robolectric.buildActivity(InformationListActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A visible retry view is the list screen's error state. Nothing is stored for
				// page 1 in that case, which the next assertion checks.
				return list.findViewById(R.id.topic_retry).isShown();
			}
		});
		assertTrue(InformationDao.loadInformationPage(context, 1) == null);

		// a broken JSON body, then no server at all: the feedback fails (the task gives the
		// button back), the failure toast shows and the screen stays
		StubServer.get("fault?path=feedback&mode=broken");
		failedFeedback();
		// With no server the second send fails to connect. The finally block starts the server
		// again even if failedFeedback throws.
		StubServer.stop();
		try {
			failedFeedback();
		} finally {
			StubServer.start();
		}
	}

	/**
	 * The task hands the submit button back when it ends, so clickability is the signal to stop
	 * waiting. After that the screen must still be open and the failure toast must be showing.
	 */
	private void failedFeedback() throws Exception {
		final Activity screen = sendFeedback("反馈");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.findViewById(R.id.feedback_submit).isClickable();
			}
		});
		assertFalse(screen.isFinishing());
		assertEquals(context.getString(R.string.submitFeedbackFailed), ShadowToast.getTextOfLatestToast());
	}

	private static Activity sendFeedback(String content) {
		// ToastHelper shows one message once in 5 s, across screens: each send starts anew
		ReflectionHelpers.setStaticField(ToastHelper.class, "instance", null);
		Activity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.feedback_content_input)).setText(content);
		((EditText) screen.findViewById(R.id.feedback_contact_input)).setText("qq 10001");
		View submit = screen.findViewById(R.id.feedback_submit);
		// The click only starts the send task, and its result arrives later, so every caller waits
		// on its own condition.
		submit.performClick();
		return screen;
	}

	/**
	 * Tries up to 200 rounds of 50 ms, about 10 s. Each round runs pending main-looper work so
	 * that results posted by tasks get applied. The final call asserts, so a condition that never
	 * holds fails with "timed out".
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}
}
