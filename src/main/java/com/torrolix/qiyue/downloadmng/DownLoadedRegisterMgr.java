/*
 * Handles a download-finished broadcast by finding where the file was saved and opening the
 * package installer on it. The relative path comes from PreferenceStore under the download ID as
 * text, which DownloadTaskManager.enqueueDownload writes at enqueue time. The entry is removed on
 * first receipt.
 */
package com.torrolix.qiyue.downloadmng;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.PreferenceStore;

import java.io.File;

/**
 * 已下载的广播接收器
 */
public class DownLoadedRegisterMgr extends BroadcastReceiver {
	private Context context;

	/**
	 * 当接收器正常接收到事件后需要做事情
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;

		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// With no stored entry, for example an ID of -1 or a download not started by
		// DownloadTaskManager, savePath is null and nothing is installed.
		String savePath = PreferenceStore.getInstance(context).getString(String.valueOf(downloadId), null);
		PreferenceStore.getInstance(context).remove(String.valueOf(downloadId));

		//安装应用程序
		if(savePath != null){
			// This fallback root is used when external storage is not mounted.
			String sdCardRootPath = "/mnt/sdcard";
			if (FileUtils.isSdCardMounted()) {
				sdCardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			}
			savePath = sdCardRootPath + savePath;
			
			// This cuts anything from the last '?' onward, so /dl/app.apk?v=2 becomes /dl/app.apk.
			if (-1 != savePath.lastIndexOf("?") && savePath.lastIndexOf("?") < savePath.length()) {
			    savePath = savePath.substring(0, savePath.lastIndexOf("?"));   
			}
			Uri apkUri = Uri.fromFile(new File(savePath).getAbsoluteFile());		
			Intent installIntent = new Intent();  
			// NEW_TASK is required because the activity is started from a receiver's context
			// rather than an Activity.
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			installIntent.setAction(Intent.ACTION_VIEW);   
			installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");  
			this.context.startActivity(installIntent);
		}
	}
}
