/*
 * Applies results posted by the main screen's loader thread and the app updater to the
 * MainActivity views, on the handler's thread. Each message's what code picks one action, and its
 * obj carries the data: a Boolean load-failure flag for 5, an advert list for 1, an Information
 * for 2, an Integer update state for 6, and the total size for download progress. Case 3 reads
 * topApp and bottomApp straight from the activity, so those fields must be set before that message
 * is sent.
 */
package com.torrolix.qiyue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torrolix.qiyue.entity.AdvInfo;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.ui.widget.UpdateContentView;
import com.torrolix.qiyue.update.AppUpdater;

import java.util.List;

final class MainHandlerCallback implements Handler.Callback
{
	final MainActivity activity;

	MainHandlerCallback(MainActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public final boolean handleMessage(android.os.Message message)
	{
		// Returning false lets the Handler's own handleMessage run afterwards; only case 3 with no
		// top app returns true.
		switch (message.what)
		{
		case 4:// 显示加载界面
			activity.loadingView.showLoading();
			break;
		case 5:// 隐藏加载界面
			// A failed load forces the loading view visible before hideLoading receives the flag.
			boolean loadFailed = ((Boolean) message.obj).booleanValue();
			if (loadFailed)
				activity.loadingView.setVisibility(View.VISIBLE);
			activity.loadingView.hideLoading(loadFailed);
			break;
		case 1:// 更新广告
			List<AdvInfo> adverts = (List<AdvInfo>) message.obj;
			if (null != activity.banner)
				activity.banner.setBanners(adverts);
			break;
		case 2:// 更新推荐资讯
			Information info = (Information) message.obj;
			activity.titleText.setText(info.getTitle());
			break;
		case 3:// 更新推荐应用
			if (null == activity.topApp)
			{
				activity.recommendContainer.setVisibility(View.INVISIBLE);
				return true;
			}
			activity.recommendContainer.setVisibility(View.VISIBLE);
			activity.infoTitleText.setText(activity.topApp.getTitle());
			activity.imageLoader.display(activity.infoImage, activity.topApp.getIcon());
			// bottomApp is assigned only when at least two apps were loaded.
			if (null == activity.bottomApp)
				break;
			activity.appTitleText.setText(activity.bottomApp.getTitle());
			activity.imageLoader.display(activity.appImage, activity.bottomApp.getIcon());
			break;
		case 12231519:// 更新下载进度
			activity.updateView.setInfoVisible(false);
			Bundle bundle = message.getData();
			float speed = bundle.getFloat("update_downloaded_speed");// 下载速度
			long downloaded = bundle.getLong("update_downloaded_size");// 已下载量
			long size = ((Long) message.obj).longValue();
			activity.updateView.setSpeed(speed + "");
			// The percentage is computed in float: 512 of 2048 bytes gives 0.25 * 100, so the bar
			// is set to 25.
			activity.updateView.setProgress((int) (downloaded * 1.0f / size * 100));
			activity.updateView.setSizeText(downloaded, size);
			break;
		case 12231910:// 更新提示文字
			activity.updateView.setInfoVisible(true);
			String contentStr = (String) message.obj;
			activity.updateView.setInfo(contentStr);
			if (message.peekData() != null)
			{
				boolean downloadSucc = (message.peekData()).getBoolean("is_update_completed");
				if (downloadSucc)
					activity.updateView.resetButtons();
			}
			break;
		case 6:// 显示更新对话框
			int flag = ((Integer) message.obj).intValue();
			// A fresh UpdateContentView is built for every such message; a flag other than 1 or 2
			// creates it but shows no dialog.
			activity.updateView = new UpdateContentView(activity.context);
			if (flag == 1)
				AppUpdater.showUpdateDialog(activity, activity.updateView, true, activity.handler);
			else if (flag == 2)
				AppUpdater.showUpdateDialog(activity, activity.updateView, false, activity.handler);
			break;
		default:
			break;
		}
		return false;
	}
}
