/*
 * Handles the cancel button. It interrupts the manual download thread if one is running, then
 * cancels the dialog, which dismisses it and so sets AppUpdater.cancelled through
 * DialogDismissListener.
 */
package com.torrolix.qiyue.update;

import android.app.Dialog;
import android.view.View;

/**
 *用户主动取消升数据包和软件的响应
 */
final class DialogCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    DialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if(AppUpdater.downloadThread!=null&&AppUpdater.isDownloading){
            AppUpdater.downloadThread.interrupt();
        }
        if(dialog.isShowing()){
            dialog.cancel();
        }
    }
}
