/*
 * Coordinates app and data-package updates through static state shared with the dialog listeners
 * and DownloadRunnable. checkForUpdate reads version entries from the server, stores the download
 * URL and latest data version, and reports which update exists. showUpdateDialog then wires the
 * dialog's buttons and resets the cancel and complete flags. The download thread calls
 * downloadPackage, then unzipPackage, then importDataJson, in that order. The volatile and plain
 * flags let the UI thread stop or query the running download.
 */
package com.torrolix.qiyue.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.database.StoredRecord;
import com.torrolix.qiyue.database.TopicDatabaseHelper;
import com.torrolix.qiyue.http.HttpClientFactory;
import com.torrolix.qiyue.http.HttpStatusException;
import com.torrolix.qiyue.http.HttpWrapper;
import com.torrolix.qiyue.loader.ApiClient;
import com.torrolix.qiyue.loader.ChannelId;
import com.torrolix.qiyue.ui.widget.UpdateContentView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdater {

	/**
	 * Set by checkForUpdate from the server's data-package entry. DownloadRunnable writes it to
	 * preferences after a successful import.
	 */
	static int latestDataVersion;
	/**
	 * Filled by checkForUpdate. An empty value suppresses the software-update result.
	 */
	static String downloadUrl = "";
	/**
	 * The thread running DownloadRunnable, kept so that the cancel button can interrupt it.
	 */
	static  Thread downloadThread;
	/**
	 * Written by the download thread and read by the click listeners on the UI thread.
	 */
	static volatile boolean isDownloading = false;
	
	static volatile boolean downloadComplete = false;// 标记下载完成
	/**
	 * Set by DialogDismissListener whenever the dialog closes and reset by showUpdateDialog.
	 * downloadPackage checks it after each read, and DownloadRunnable checks it to skip unzipping
	 * and status messages.
	 */
	static boolean cancelled = false;//取消下载

	/**
	 * Returns 1 when the server reports a newer app version code and a non-empty upgrade URL.
	 * Returns 2 when only the data version is newer than the stored one, which defaults to 1.
	 * Returns 0 otherwise or on any exception. Example: stored data version 3, server data version
	 * 4 and a server app version equal to the installed one give 2.
	 */
	public static final int checkForUpdate(Context context){
		boolean hasSoftwareUpadte = false;
		boolean hasDataUpdate = false;

		try {
			//get data version
			int currentDataVersion = PreferenceStore.getInstance(context).getInt("appdata_versioncode", 1);
			// The reply is a JSON array of name/value objects. A null reply counts as no update.
			String json = ApiClient.getInstance(context).getNode(false, Integer.parseInt(ChannelId.VERSION_CTRL.getCode()));
			if (json == null) return 0;
			String html = "";
			JSONArray jsonArray = new JSONArray(json);
			// Entries are matched by name in any order. If a name repeats, the later entry
			// overwrites the values set by the earlier one.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject.getString("name").equals("最新软件版本号")){
					hasSoftwareUpadte = jsonObject.getInt("value") > getAppVersionCode(context);
				}
				if(jsonObject.getString("name").equals("最新数据包版本号")){
					latestDataVersion = jsonObject.getInt("value");
					hasDataUpdate = latestDataVersion > currentDataVersion;
				}
				if(jsonObject.getString("name").equals("升级地址")){
					downloadUrl = jsonObject.getString("value");
				}
				if(jsonObject.getString("name").equals("html")){
					html = jsonObject.getString("value");
				}
				if(jsonObject.getString("name").equals("is_show_recommend_apps")){
					PreferenceStore.getInstance(context).putBoolean("is_show_recommend_apps", "1".equals(jsonObject.getString("value")));
				}
			}

			// Stored before the return value is chosen, so the data-update flag is recorded even
			// when a software update takes precedence.
			PreferenceStore.getInstance(context).putBoolean("is_Update_AppData",hasDataUpdate); //有更新数据

			// Reporting a software update needs both a newer version and a URL. Without either,
			// the result falls back to the data-update check.
			if(!hasSoftwareUpadte || TextUtils.isEmpty(downloadUrl)){
				if(hasDataUpdate){
					return 2;
				}else{
					return 0;
				}
			}else{
				// 保存提示失败时仍然报告有软件更新
				try {
					PreferenceStore.getInstance(context).putString("app_update_tips",html);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 1;
			}

		} catch (HttpStatusException e) {
			e.printStackTrace();
			return 0;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 0;
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		} 
	}

	public static final void showUpdateDialog(Activity activity,UpdateContentView contentView, boolean hasSoftwareUpdate,Handler updateHandler){
		// No dialog is shown for a missing or finishing activity.
		if(activity == null || activity.isFinishing()) return;

		final Dialog dialog = new Dialog(activity, R.style.Theme_Update_Dialog);
		dialog.setContentView(contentView);
		String title = activity.getResources().getString(R.string.title_for_updateinfo);
		contentView.setTitle(title);
		// Software updates show the tips that checkForUpdate saved, falling back to a resource
		// string when none were stored.
		if(hasSoftwareUpdate){
			String defaultValue = activity.getResources().getString(R.string.ui_dialog_softwareupdate_forwarning_mesg);
			String info = PreferenceStore.getInstance(activity).getString("app_update_tips", defaultValue);
			contentView.setInfo(info);
		}else{
			String info = activity.getResources().getString(R.string.ui_dialog_onlydataupdate_forwarning_mesg);
			contentView.setInfo(info);
		}
		contentView.setCancelClickListener(new DialogCancelListener(dialog));
		// hasSoftwareUpdate becomes useDownloadManager in the action listener.
		contentView.setActionClickListener(new ActionClickListener(activity, dialog, hasSoftwareUpdate, updateHandler));

		dialog.setOnDismissListener(new DialogDismissListener());
		dialog.show();

		// Reset after show so that an earlier dismissal or finished download does not block this
		// dialog's download. Any later dismissal sets cancelled again.
		cancelled = false; //reset
		downloadComplete = false;
	}

	

	@SuppressWarnings("resource")
	static void importDataJson(Context context) throws IOException {
		FileInputStream fis = null;
		BufferedReader fr = null;
		try {
			fis = new  FileInputStream(FileUtils.getAppDir()+ File.separator +"data.json");
			fr = new BufferedReader(new InputStreamReader(fis,"UTF-8"));
			String line =null;
			List<StoredRecord> dataList = new ArrayList<StoredRecord>();
			while((line = fr.readLine()) != null) {
				if(!TextUtils.isEmpty(line)){
					JSONObject jsonObject = new JSONObject(line);
					String title = jsonObject.getString("名称");
					int seq = jsonObject.getInt("seq");
					int pid = jsonObject.getInt("parentId");

					String type = null;
					// parentId selects which field supplies the record's type. Any other parent
					// gets a null type.
					switch(pid){
						case 1624:
						case 1625:
							type = jsonObject.getString("世界");
							break;
						case 1626:
							type = jsonObject.getString("类型");
							break;
						case 4099:
							type = jsonObject.getString("属性");
							break;
						default:
							type = null;
							break;
					}

					StoredRecord data = new StoredRecord();
					data.setId(seq);
					data.setParentId(pid);
					data.setTitle(title);
					data.setType(type);
					data.setHtml(null);
					// The whole source line is kept as the record's JSON.
					data.setJson(line);
					data.setStatus(1);

					dataList.add(data);
				}
			}	
			TopicDatabaseHelper dh = new TopicDatabaseHelper(context);
			dh.saveTopics(dataList);
		} catch (JSONException e) {
			e.printStackTrace();
			// JSON errors surface as HttpClient's ParseException, which DownloadRunnable reports
			// as "ParseException".
			throw new ParseException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			FileUtils.closeQuietly(fis);
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * Returns 0 if the package lookup fails, so any positive server version then counts as newer.
	 */
	private static int getAppVersionCode(Context context){
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}




	/**
	 * Extracts every entry into the app directory and returns false on the first failing entry.
	 * Files already written are left in place, and an empty archive returns true.
	 */
	static boolean unzipPackage(File file){
		InputStream istream = null;
		ZipInputStream zistream = null;
		ByteArrayOutputStream bo = null;
		FileOutputStream fosfile = null;
		boolean succeed = true;

		try {                        
			istream = new FileInputStream(file);
			zistream = new ZipInputStream(new BufferedInputStream(istream));
			ZipEntry zEntry = null;
			while ((zEntry = zistream.getNextEntry()) != null) {          
				// Each entry's bytes are buffered whole in memory before its target path is
				// checked.
				byte[] data = new byte[1024];
				bo = new  ByteArrayOutputStream();
				int count = -1;
				while ((count = zistream.read(data)) != -1 ) {
					bo.write(data, 0, count);               
				}
				String fileName = zEntry.getName();      // get the file name
				// Backslashes become the platform separator, so an entry named a\b.json lands in a
				// subdirectory a.
				fileName = fileName.replace("\\", File.separator);
				String strFilePath = FileUtils.getAppDir().getAbsolutePath() + File.separator +fileName;

				File fileUnzipped = new File(strFilePath);
				String basePath = FileUtils.getAppDir().getCanonicalPath();
				String unzippedPath = fileUnzipped.getCanonicalPath();
				// The canonical path must be the app directory itself or lie beneath it. An entry
				// such as ../x resolves outside and throws, which ends extraction with false.
				// Appending the separator stops a sibling directory whose name starts with the
				// same text from passing the check.
				if (!unzippedPath.equals(basePath) && !unzippedPath.startsWith(basePath + File.separator)) {
					throw new IOException("Zip entry outside target directory: " + zEntry.getName());
				}
				if (zEntry.isDirectory()){     
					if (!fileUnzipped.exists()){
						fileUnzipped.mkdirs(); 					                
					}
					continue;
				}

				if (!fileUnzipped.exists())
				{

					// Creates the parent for nested files whose directory entry did not come
					// first.
					fileUnzipped.getParentFile().mkdirs();    // make sure having parents               

				}
				byte[] soFileData = bo.toByteArray();            
				fosfile = new FileOutputStream(fileUnzipped);
				fosfile.write(soFileData);                

				// Each entry's stream is closed here, and the finally block closes the last one
				// again quietly.
				fosfile.close();              
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			succeed = false;
		} catch (IOException e) {
			e.printStackTrace();
			succeed = false;
		} finally{
			FileUtils.closeQuietly(fosfile);
			FileUtils.closeQuietly(zistream);
		}

		return succeed ;
	}




	/**
	 * Streams url into target with a GET request, posting progress to updateHandler. It returns
	 * quietly for an empty url, a non-200 status, a zero Content-Length or a null target.
	 * IOException is rethrown, while other exceptions are only printed.
	 */
	static void downloadPackage(Context context, String url, File target, Handler updateHandler) throws IOException {
		HttpEntity entity = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		if(!TextUtils.isEmpty(url)){
			long startTime =  System.currentTimeMillis(); 		

			try {
				HttpResponse response = null;

				HttpClient httpclient = HttpClientFactory.createClient();

				HttpGet get = new HttpGet(url);
				// Proxy settings and the gzip header come from HttpWrapper before the request is
				// executed.
				HttpWrapper.getInstance(context).applyProxy(get);	
				HttpWrapper.getInstance(context).addGzipHeader(get);
				response = httpclient.execute(get);

				StatusLine httpStatus = response.getStatusLine();
				int statusCode = httpStatus.getStatusCode();

				if(statusCode == HttpStatus.SC_OK){
					entity = response.getEntity();

					long fileSize = entity.getContentLength();
					if(fileSize == 0){
						return;
					}

					inputStream = entity.getContent();

					if(null != target)
					{
						//在调用文件输出流之前，尝试删除目标文件
						if(target.exists())
						{
							// Any old file is removed before the new content is written.
							target.delete();
						}

						outputStream = new FileOutputStream(target);
						float percent = 0.00f;
						float percentOld = percent;
						byte[] buffer = new byte[2048];
						long downloadedSize = 0;
						int len = 0;
						while((len=inputStream.read(buffer)) != -1){
							// The flag is checked only after each read returns, so a dismissal
							// stops writing at the next chunk and leaves a partial file.
							if(cancelled) break; //user cancelled action;
							outputStream.write(buffer,0,len);
							downloadedSize+=len;

							//设置新的进度值
							percent = (float) downloadedSize*1.00f/fileSize;
							float changedGrade = percent - percentOld;//前后进度变化
							// Example: with fileSize 2,000,000, percent must rise by more than
							// 0.001. That means over 2,000 bytes must arrive since the last
							// message.
							if(changedGrade > 0.001f){//只有百分比变化大于0.1%才启动下载进度通知
								//此处按照KB/s来计算下载速度
								//消息对象为文件大小，Bundle中为已下载大小和下载速度
								long elapsedSeconds = (System.currentTimeMillis() - startTime)/1000L;

								// Clamped to 1 so the speed division cannot divide by zero during
								// the first second.
								if(elapsedSeconds == 0){
									elapsedSeconds = 1;
								}
								// Uses integer division before the float conversion. Example:
								// 3,145,728 bytes after 3 s gives 1,048,576 / 1024 = 1024 KB/s,
								// with fractions dropped.
								float speed = downloadedSize / elapsedSeconds / 1024L;
								// 下载进度消息
								Message msg = updateHandler.obtainMessage(12231519, fileSize);
								Bundle bundle = new Bundle();
								bundle.putLong("update_downloaded_size", downloadedSize);
								bundle.putFloat("update_downloaded_speed", speed);
								msg.setData(bundle);
								msg.sendToTarget();
								percentOld = percent;
							}
						}
						outputStream.flush();
						return;
					}
					else
					{
						return;
					}
				}else{
					return;
				}
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(entity!=null){
					try {
						// Consumes any unread content of the entity before the streams are closed.
						entity.consumeContent();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				FileUtils.closeQuietly(inputStream);
				FileUtils.closeQuietly(outputStream);
			}
		}
	}
  }
