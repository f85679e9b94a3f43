/*
 * Home screen that routes taps on the feature tiles, title bar buttons and recommendation panels
 * through one click handler, and runs a banner carousel that auto-scrolls only while resumed.
 * onCreate builds a Handler around MainHandlerCallback and starts a MainLoadTask; both are given
 * this activity, whose package-visible fields include the recommended item, the two recommended
 * apps and the loading view. A preload layer covers the screen for two seconds before the loading
 * view can appear. The app panels enqueue downloads through DownloadTaskManager and keep the
 * returned ids, so later taps check that download instead of queuing another.
 */
package com.torrolix.qiyue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolix.qiyue.adapter.BannerPagerAdapter;
import com.torrolix.qiyue.downloadapp.AppLauncher;
import com.torrolix.qiyue.downloadapp.CurrentAppLoader;
import com.torrolix.qiyue.downloadmng.DownloadTaskManager;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.entity.RecommendApp;
import com.torrolix.qiyue.http.NetworkUtils;
import com.torrolix.qiyue.illustrateHandbook.ui.IllustrateHandbookActivity;
import com.torrolix.qiyue.image.ImageLoader;
import com.torrolix.qiyue.quiz.ui.QuizMain;
import com.torrolix.qiyue.splendedvideo.ui.SplendedVideoList;
import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.PreferenceStore;
import com.torrolix.qiyue.update.ToastHelper;
import com.torrolix.qiyue.ui.widget.GalleryWithDot;
import com.torrolix.qiyue.ui.widget.MumAnimationWidgit;
import com.torrolix.qiyue.ui.widget.UpdateContentView;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long lastBackPressTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		MainHandlerCallback handlerCallback = new MainHandlerCallback(this);
		handler = new Handler(handlerCallback);
		findViewById(R.id.topic_bar_infos_container).setOnClickListener(this);
		findViewById(R.id.bnt_cannon_render_container)
				.setOnClickListener(this);
		findViewById(R.id.bnt_cannon_illustration_container)
				.setOnClickListener(this);
		findViewById(R.id.bnt_cannon_video_container)
				.setOnClickListener(this);
		findViewById(R.id.bnt_cannon_quiz_container).setOnClickListener(this);
		findViewById(R.id.bnt_cannon_guide_container)
				.setOnClickListener(this);
		findViewById(R.id.topic_bar_about).setOnClickListener(this);
		findViewById(R.id.topic_bar_more_in_container).setOnClickListener(this);
		findViewById(R.id.recomond_app_more_in_container).setOnClickListener(
				this);
		findViewById(R.id.recomond_info_title_container).setOnClickListener(
				this);
		findViewById(R.id.recomond_app_title_container).setOnClickListener(
				this);
		findViewById(R.id.recomond_info_content).setOnClickListener(this);
		findViewById(R.id.recomond_app_content).setOnClickListener(this);
		findViewById(R.id.topic_bar_settings).setOnClickListener(this);
		// The preference can only turn recommendAppsShown on; a missing or false entry leaves it
		// false.
		if (PreferenceStore.getInstance(context).getBoolean(
				"is_show_recommend_apps")) {
			this.recommendAppsShown = true;
		}
		banner = (GalleryWithDot) findViewById(R.id.product_carousel_ad_image);
		BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(
				this.getSupportFragmentManager(), context);
		banner.setAdapter(bannerAdapter);
		titleText = (TextView) findViewById(R.id.recomond_info_title);
		this.recommendContainer = findViewById(R.id.recomond_content);
		infoTitleText = (TextView) findViewById(R.id.recomond_info_name);
		appTitleText = (TextView) findViewById(R.id.recomond_app_name);
		infoImage = (ImageView) findViewById(R.id.recomond_info_image);
		appImage = (ImageView) findViewById(R.id.recomond_app_image);
		imageLoader = ImageLoader.from(context);

		loadingView = (MumAnimationWidgit) findViewById(R.id.list_loading_animation);
		loadingView.setRetryListener(this);
		final View preloadContainer = findViewById(R.id.preload_layer);
		// After 2000 ms the preload layer is removed, and the loading view is shown only if
		// loading is still going on.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				preloadContainer.setVisibility(View.GONE);
				if (loadingView.isLoading()) {
					loadingView.setVisibility(View.VISIBLE);
				}
			}
		}, 2000);

		new MainLoadTask(this, "main loader", false, false).start();
	}

	// Creates the offline database when it is not present yet.
	static void installOfflineDatabase(MainActivity activity) {
		if (!activity.getDatabasePath("pvz_topic_offline.db").exists()) {
			FileUtils.copyAssetsDatabase(activity.context,
					activity.getDatabasePath("pvz_topic_offline.db"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Auto-scroll runs only between resume and pause, so the carousel does not move while the
		// screen is hidden.
		if (banner != null) {
			banner.startAutoScroll();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (banner != null) {
			banner.stopAutoScroll();
		}
	}

	@Override
	public void onBackPressed() {
		// Exit needs two presses within 3 seconds: presses at 10,000 ms and 12,500 ms finish the
		// activity, while a second press at 13,500 ms only shows the hint again and restarts the
		// window.
		long now = System.currentTimeMillis();
		if (now - lastBackPressTime > 3000) {
			ToastHelper.getInstance(context)
					.showToast(R.string.main_press_for_exit);
			lastBackPressTime = now;
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			Intent menu = new Intent(context, SettingsActivity.class);
			startActivity(menu);
			break;
		default:
			break;
		}

		// The menu key opens settings, and the key is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	GalleryWithDot banner;

	TextView titleText;

	View recommendContainer;

	TextView infoTitleText;

	ImageView infoImage;

	TextView appTitleText;

	ImageView appImage;

	/**
	 * Created in onCreate around a MainHandlerCallback that is given this activity.
	 */
	Handler handler;

	Information recommendInfo;

	RecommendApp topApp;

	RecommendApp bottomApp;
	MumAnimationWidgit loadingView;

	ImageLoader imageLoader;

	UpdateContentView updateView;

	boolean recommendAppsShown = false;

	/**
	 * -1 means no download is known for the top app; otherwise it holds the id from
	 * enqueueDownload or resolveDownloadId.
	 */
	private long topAppDownloadId = -1;

	private long bottomAppDownloadId = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_bar_infos_container:
			Intent postList = new Intent(context,
					InformationListActivity.class);
			startActivity(postList);
			break;
		// Launches the app returned by CurrentAppLoader rather than topApp or bottomApp.
		case R.id.recomond_app_content:
			AppLauncher.launch(MainActivity.this,
					CurrentAppLoader.loadCurrentApp(getApplicationContext()));
			break;
		case R.id.bnt_cannon_render_container:
			Intent strategyListIntent = new Intent(context,
					StrategyTerminalListActivity.class);
			// The same list activity serves both tiles; this extra picks its mode, false here and
			// true for the guide tile.
			strategyListIntent.putExtra("IS_SHOW_EVALUTIONS", false);
			startActivity(strategyListIntent);
			break;
		case R.id.bnt_cannon_illustration_container:
			Intent effect = new Intent(this, IllustrateHandbookActivity.class);
			startActivity(effect);
			break;
		case R.id.bnt_cannon_video_container:
			Intent vlist = new Intent(this, SplendedVideoList.class);
			startActivity(vlist);
			break;
		case R.id.bnt_cannon_quiz_container:
			Intent quiz = new Intent(this, QuizMain.class);
			startActivity(quiz);
			break;
		case R.id.bnt_cannon_guide_container:
			Intent evaluationListIntent = new Intent(context,
					StrategyTerminalListActivity.class);
			evaluationListIntent.putExtra("IS_SHOW_EVALUTIONS", true);
			startActivity(evaluationListIntent);
			break;
		case R.id.topic_bar_about:
			String shareSubject = getResources().getString(
					R.string.share_dialog_title);
			String shareContent = getResources().getString(
					R.string.share_content)
			;
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
			shareIntent.setType("text/plain");
			// The chooser lets the user pick the app that receives the share text, with
			// shareSubject as its title.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(Intent.createChooser(shareIntent, shareSubject));
			break;
		case R.id.recomond_info_title_container:
			Intent infos = new Intent(this, MoreGreatInfos.class);
			Bundle infoBundle = new Bundle();
			// MoreGreatInfos reads SWTICHER and TITLE_KEY from these extras; this entry passes
			// false and the more-videos entry passes true.
			infoBundle.putBoolean("SWTICHER", false);
			infoBundle.putString("TITLE_KEY", getResources().getString(
					R.string.recomond_info_more_name));
			infos.putExtras(infoBundle);
			startActivity(infos);
			break;
		case R.id.recomond_info_content:
			// With no recommended item loaded yet, a tap reloads it through a task whose second
			// boolean is true when the network is up, and otherwise shows a network error.
			if (this.recommendInfo == null) {
				if (NetworkUtils.isNetworkAvailable(context)) {
					new MainLoadTask(this, "main loader", false, true)
							.start();
					ToastHelper.getInstance(context).showToast(
							R.string.information_load_wait);
				} else {
					ToastHelper.getInstance(context).showToast(
							R.string.reminder_network_error);
				}
			} else {
				// Once loaded, the tap opens the details screen with the same cid and title extras
				// InformationListActivity uses.
				Intent details = new Intent(this,
						InformationDetailsActivity.class);
				details.putExtra("intent_cid", recommendInfo.getCid());
				details.putExtra("intent_info_title",
						recommendInfo.getTitle());
				startActivity(details);
			}
			break;
		case R.id.topic_bar_more_in_container:
			Intent videos = new Intent(this, MoreGreatInfos.class);
			Bundle videoBundle = new Bundle();
			videoBundle.putBoolean("SWTICHER", true);
			videoBundle.putString("TITLE_KEY", getResources().getString(
					R.string.topic_bar_more_in_text));
			videos.putExtras(videoBundle);
			startActivity(videos);
			break;
		case R.id.topic_bar_settings:
			Intent set = new Intent(context, SettingsActivity.class);
			// FLAG_ACTIVITY_SINGLE_TOP avoids a second settings instance when one is already at
			// the top of the stack.
			set.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(set);
			break;
		case R.id.recomond_app_title_container:
			// A missing app or an empty URL only shows the network error toast.
			if (this.topApp == null || TextUtils.isEmpty(topApp.getUrl())) {
				ToastHelper.getInstance(context).showToast(
						R.string.reminder_network_error);
			} else {
				// The first tap queues the download and keeps its id; later taps pass that id to
				// resolveDownloadId and show the in-download toast while the result is not -1.
				if (this.topAppDownloadId == -1) {
					this.topAppDownloadId = DownloadTaskManager.getInstance(
							context).enqueueDownload(topApp.getUrl());
				} else {
					long queuedId = this.topAppDownloadId;
					this.topAppDownloadId = DownloadTaskManager
							.resolveDownloadId(this.topAppDownloadId);
					if (this.topAppDownloadId != -1) {
						ToastHelper.getInstance(context).showToast(
								context.getResources().getString(
										R.string.in_download));
					} else {
						// The entry is stored under the id that was queued, not the resolved -1.
						PreferenceStore
								.getInstance(context)
								.remove(String.valueOf(queuedId));
					}

				}
			}
			break;
		case R.id.recomond_app_more_in_container:
			if (bottomApp == null || TextUtils.isEmpty(bottomApp.getUrl())) {
				ToastHelper.getInstance(context).showToast(
						R.string.reminder_network_error);
			} else {
				// Mirrors the top-app branch for the bottom app, with its own download id.
				if (this.bottomAppDownloadId == -1) {
					this.bottomAppDownloadId = DownloadTaskManager.getInstance(
							context).enqueueDownload(this.bottomApp.getUrl());
				} else {
					long queuedId = this.bottomAppDownloadId;
					this.bottomAppDownloadId = DownloadTaskManager
							.resolveDownloadId(this.bottomAppDownloadId);
					if (this.bottomAppDownloadId != -1) {
						ToastHelper.getInstance(context).showToast(
								context.getResources().getString(
										R.string.in_download));
					} else {
						PreferenceStore.getInstance(context).remove(
								String.valueOf(queuedId));
					}

				}

			}
			break;
		// Retry starts the task with its first boolean set and hides the loading view at once.
		case R.id.topic_retry:
			new MainLoadTask(this, "load local db in mian thread", true,
					false).start();
			this.loadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
