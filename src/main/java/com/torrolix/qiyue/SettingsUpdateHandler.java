/*
 * Shows update download progress and status text in the settings screen's update view, read from
 * the static SettingsActivity.updateContentView, so that field must be set before these messages
 * arrive. Only the two update codes are handled, others are ignored, and false is always returned
 * so the Handler's own handleMessage still runs.
 */
package com.torrolix.qiyue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class SettingsUpdateHandler implements Handler.Callback
{

	public SettingsUpdateHandler()
	{
	}

	/**
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public final boolean handleMessage(android.os.Message message)
	{
		switch (message.what)
		{
		case 12231519:// 更新下载进度
			SettingsActivity.updateContentView.setInfoVisible(false);
			Bundle bundle = message.getData();
			float speed = bundle.getFloat("update_downloaded_speed");// 下载速度
			long downloaded = bundle.getLong("update_downloaded_size");// 已下载量
			long size = ((Long) message.obj).longValue();
			SettingsActivity.updateContentView.setSpeed(speed + "");
			SettingsActivity.updateContentView.setProgress((int) (downloaded * 1.0f / size * 100));
			SettingsActivity.updateContentView.setSizeText(downloaded, size);
			break;
		case 12231910:// 更新提示文字
			SettingsActivity.updateContentView.setInfoVisible(true);
			String contentStr = (String) message.obj;
			SettingsActivity.updateContentView.setInfo(contentStr);
			if (message.peekData() != null)
			{
				// A missing completion key reads as false, so resetButtons is then skipped.
				boolean downloadSucc = (message.peekData()).getBoolean("is_update_completed");
				if (downloadSucc)
				{
					SettingsActivity.updateContentView.resetButtons();
				}
			}
			break;
		}
		return false;
	}

}
