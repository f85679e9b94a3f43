/*
 * Starts the game named by a CurrentApp record. It asks the PackageManager for that package's
 * launch intent and shows the app-not-installed toast when there is none.
 */
package com.torrolix.qiyue.downloadapp;

import android.app.Activity;
import android.content.Intent;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.update.ToastHelper;

/**
 * 启动记录中的游戏程序
 */
public final class AppLauncher {

	public static void launch(Activity activity, CurrentApp app) {
		Intent intent = null;
		// A null record or null package name leaves the intent null, so it takes the same toast
		// path as an uninstalled package.
		if (app != null && app.getPackageName() != null) {
			intent = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		}
		if (intent == null) {
			ToastHelper.getInstance(activity).showToast(R.string.app_not_installed);
			return;
		}
		activity.startActivity(intent);
	}
}
