/*
 * Runs the data-package update on a background thread. It fetches the package URL for the stored
 * data version, downloads it to update.zip, then unzips and imports it. On success it records the
 * new version and clears the pending-update flag. Status strings go to the handler as messages
 * unless the dialog has been dismissed, and the finally block always releases isDownloading and
 * marks the download complete.
 */
package com.torrolix.qiyue.update;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.http.HttpStatusException;
import com.torrolix.qiyue.loader.ApiClient;

import java.io.File;
import java.io.IOException;

import org.apache.http.ParseException;

final class DownloadRunnable implements Runnable {
    private final Handler handler;
    private final Activity activity;

    DownloadRunnable(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Set first so that taps on the action button during the run only show a toast.
        AppUpdater.isDownloading = true;
        // 12231910: 下载状态提示消息
        if(AppUpdater.cancelled == false){
            handler.sendMessage(handler.obtainMessage(12231910, activity.getResources().getString(R.string.downloading_update_mesg)));
        }
        File target = null;
        // The stored data version, defaulting to 1, selects which package URL the server returns.
        int currentDataVersion = PreferenceStore.getInstance(activity).getInt("appdata_versioncode", 1);
        String errorType = null;
        try {
            String url = ApiClient.getInstance(activity).getUpdatePackageUrl(currentDataVersion);
            target = new File(FileUtils.getAppDir(), "update.zip");
            AppUpdater.downloadPackage(activity, url, target, handler);
            // A download stopped by a dismissal is not unzipped or imported.
            if(AppUpdater.cancelled == false){
                handler.sendMessage(handler.obtainMessage(12231910, activity.getResources().getString(R.string.unzipping_mesg)));
                boolean unzipped = AppUpdater.unzipPackage(target);
                // The version and flag are saved only after importDataJson returns. If the import
                // throws, the preference update is skipped.
                if(unzipped){
                    AppUpdater.importDataJson(activity);
                    FileUtils.deleteRecursively(target);
                    PreferenceStore.getInstance(activity).putInt("appdata_versioncode", AppUpdater.latestDataVersion);
                    PreferenceStore.getInstance(activity).putBoolean("is_Update_AppData",false);
                }else{
                    errorType = "UnzipException";
                }
            }

        }  catch(HttpStatusException e){
            e.printStackTrace();
            errorType = "HttpResponseException";
        }  catch (ParseException e) {
            e.printStackTrace();
            errorType = "ParseException";
        } catch (IOException e) {
            e.printStackTrace();
            errorType = "IOException";
        }finally{
            // Runs on success and on failure alike, so afterwards the action button only closes
            // the dialog.
            AppUpdater.isDownloading = false;
            AppUpdater.downloadComplete = true;//标记已完全下载完
        }

        // The final status goes out only while the dialog has not been dismissed.
        // is_update_completed is always true here, because the finally block has just set it.
        if(AppUpdater.cancelled == false){
            Message messageSend;
            if(errorType == null){
                messageSend = handler.obtainMessage(12231910, activity.getResources().getString(R.string.download_updateinfo_succeeded));
            }else{
                messageSend = handler.obtainMessage(12231910, activity.getResources().getString(R.string.download_updateinfo_failed));
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_update_completed", AppUpdater.downloadComplete);
            messageSend.setData(bundle);
            handler.sendMessage(messageSend);
        }
    }

}
