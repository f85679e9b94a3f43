/*
 * Starts file downloads through the system DownloadManager and records where each will be saved.
 * enqueueDownload checks that external storage is mounted and has more than 50 MB free, then
 * builds a request aimed at the download directory and enqueues it. It then stores downloadDir +
 * filename in PreferenceStore under the returned ID, for DownLoadedRegisterMgr to read on
 * completion. resolveDownloadId uses the static DownloadManager, so getInstance must have been
 * called first.
 */
package com.torrolix.qiyue.downloadmng;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.PreferenceStore;
import com.torrolix.qiyue.update.ToastHelper;

import java.io.File;

/**
 * 启动下载任务
 */
public final class DownloadTaskManager {
	//单例实例
	public static DownloadTaskManager instance = null;
	private Context context = null;
	/**
	 * This is static so resolveDownloadId can use it without an instance. It is assigned only by
	 * the constructor.
	 */
	private static DownloadManager downloadManager;
	
	//设置下载任务ID
	private long downloadId = -1;

	private DownloadTaskManager(Context context) {
		this.context = context;
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * 获取此类的实例模式
	 */
	public static DownloadTaskManager getInstance(Context context) {
		// The first caller's Context is kept for the life of the singleton. Contexts passed on
		// later calls are ignored.
		if(instance == null){
			instance = new DownloadTaskManager(context);
		}
		return instance;
	}

	/**
	 * Enqueue a new download.<br>
	 * 入队请求下载，返回下载任务ID或-1
	 * @return download ID
	 */
	public final Long enqueueDownload(final String uri) {
		Long result;
		if(FileUtils.isSdCardMounted()){
			String path = Environment.getExternalStorageDirectory().getPath();
			StatFs statFs = new StatFs(path);
			long blockSize = statFs.getBlockSize(); 
			long availableBlocks = statFs.getAvailableBlocks();
			// For example, 20000 free blocks of 4096 bytes is 81,920,000 bytes. Integer division
			// gives 78 MB, which passes the check below.
			long available = availableBlocks * blockSize;
			//剩余空间不大于50M
			if(available/(1024*1024) <=50){ 
				ToastHelper.getInstance(context).showToast(
						context.getResources().getString(R.string.no_extra_space));
				result = -1L;
			}
			else{
				try {
					ToastHelper.getInstance(context).showToast(
							context.getResources().getString(R.string.beginning_download));
					Uri downloadUri = Uri.parse(uri);
					//initialization the download request: the uri of the file to download
					DownloadManager.Request request = new DownloadManager.Request(downloadUri);
					// allow wifi or mobile network
					request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
							|DownloadManager.Request.NETWORK_MOBILE);
					// disables downloads over roaming connections
					request.setAllowedOverRoaming(false);
					// The MIME type comes from the URL's extension. If the extension is unknown,
					// the lookup gives null.
					String extension = MimeTypeMap.getFileExtensionFromUrl(uri);
					MimeTypeMap mime = MimeTypeMap.getSingleton();
					request.setMimeType(mime.getMimeTypeFromExtension(extension));
					//show the running download in notification bar
					request.setShowRunningNotification(true);
					//show the download in the Downloads UI
					request.setVisibleInDownloadsUi(true);
					String filename = uri.substring(uri.lastIndexOf('/') + 1);
					if (filename.indexOf('?') != -1) {
						filename = filename.substring(0, filename.indexOf('?'));
					}
					String sdCardRootPath = "/mnt/sdcard";
					if (FileUtils.isSdCardMounted()) {
						sdCardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
					}
					String downloadDir = FileUtils.getDownloadDir();
					String currentDownloadDir = sdCardRootPath + downloadDir;
					//set the file to be downloaded: the dest file dir on SDCard
					File file = new File(currentDownloadDir);
					if(!file.exists()){
						file.mkdirs();
					}
					// Relative to the storage root, the destination is the same path that is
					// stored in preferences below and later rebuilt by the receiver.
					request.setDestinationUri(Uri.fromFile(new File(file, filename)));// the file path is SDCard Root/downloadDir/file

					// The preference key is the ID as decimal text, matching the lookup in
					// DownLoadedRegisterMgr.
					downloadId = downloadManager.enqueue(request);
					//当初始化好Id后，这个downloadId即是传输的实时ID
					PreferenceStore.getInstance(context).putString(String.valueOf(downloadId), downloadDir + filename);
				} 
				catch(Exception e) {
					//下载请求失败时直接打开链接
					FileUtils.openUrl(context, uri);
					// Any failure in building or enqueuing the request ends here: the URL is
					// handed to FileUtils.openUrl and -1 is returned.
					downloadId = -1;
				}
				result = downloadId;
			}
		} 
		else {
			ToastHelper.getInstance(context).showToast(
					context.getResources().getString(R.string.sdcard_doesnot_exists_cannot_download));
			result = -1L;
		}
		return result;
	}

	/**
	 * 解析当前下载状态,返回下载任务ID或-1
	 */
	public static long resolveDownloadId(long id) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(id);
		Cursor cursor = downloadManager.query(query);

		// SUCCESSFUL and FAILED map to -1, while RUNNING and PAUSED keep the ID. Any other status,
		// such as pending, or an ID with no matching row, also returns the ID unchanged.
		if (cursor.moveToFirst()) {
			switch (cursor.getInt(cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
			case DownloadManager.STATUS_SUCCESSFUL:
				id = -1;
				break;
			case DownloadManager.STATUS_RUNNING:
				break;
			case DownloadManager.STATUS_FAILED:
				id = -1;
				break;
			case DownloadManager.STATUS_PAUSED:
				break;
			}
		}
		cursor.close();
		return id;
	}
}
