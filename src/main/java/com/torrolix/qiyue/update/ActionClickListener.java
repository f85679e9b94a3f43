/*
 * Handles the update dialog's action button using the static state shared in AppUpdater. While a
 * download is running it only shows a toast, and once a download has finished it closes the
 * dialog. Otherwise it starts a download, either through the download manager or on a new
 * DownloadRunnable thread.
 */
package com.torrolix.qiyue.update;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.downloadmng.DownloadTaskManager;

/**
 * 提示用户按钮的点击事件监听器
 *
 */
final class ActionClickListener implements View.OnClickListener {

    private final Handler handler;
    private final Activity activity;
    private final Dialog dialog;
    private final boolean useDownloadManager;

    ActionClickListener(Activity activity, Dialog dialog,boolean useDownloadManager, Handler updateHandler) {
        this.activity = activity;
        this.dialog = dialog;
        this.useDownloadManager= useDownloadManager;
        this.handler = updateHandler;
    }

    @Override
    public final void onClick(View v) {
        // Repeat taps while a download is running only show a toast, so they do not start a second
        // download.
        if(AppUpdater.isDownloading){
            ToastHelper.getInstance(activity).showToast(activity.getString(R.string.downloading_mesg));
        }else if(AppUpdater.downloadComplete){
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }else{
            // useDownloadManager is the hasSoftwareUpdate flag passed by showUpdateDialog. A
            // software update therefore goes to the download manager with the URL read by
            // checkForUpdate, and a data-only update runs on its own thread.
            if(useDownloadManager) {// 交给下载管理器下载
                DownloadTaskManager.getInstance(activity).enqueueDownload(AppUpdater.downloadUrl);
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
            }else {// 手动下载
                // The thread is kept in AppUpdater so that DialogCancelListener can interrupt it.
                AppUpdater.downloadThread = new Thread(new DownloadRunnable(handler, activity));
                AppUpdater.downloadThread.start();
            }
        }

    }
}
