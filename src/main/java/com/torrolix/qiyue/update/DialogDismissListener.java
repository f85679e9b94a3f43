/*
 * Marks the download as cancelled whenever the update dialog is dismissed for any reason;
 * downloadPackage and DownloadRunnable both check this flag.
 */
package com.torrolix.qiyue.update;

import android.content.DialogInterface;

/**
 * 对话框关闭后终止下载
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener{

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if(AppUpdater.cancelled == false) AppUpdater.cancelled = true; //用户终止下载行为
    }
}
