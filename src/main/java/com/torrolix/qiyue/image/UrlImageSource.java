/*
 * Gets an image for a path or URL from a bundled asset, then from a file in the image cache
 * directory, and last from a network download saved to that file. Whether it downloads depends on
 * the stored load mode and, in mode 1, on whether the device is on mobile data. Downloaded bytes
 * are written to the cache file before decoding, so the next decode finds them on disk.
 */
package com.torrolix.qiyue.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torrolix.qiyue.http.HttpClientFactory;
import com.torrolix.qiyue.http.HttpWrapper;
import com.torrolix.qiyue.http.NetworkUtils;
import com.torrolix.qiyue.update.BitmapUtils;
import com.torrolix.qiyue.update.FileUtils;
import com.torrolix.qiyue.update.PreferenceStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class UrlImageSource extends ImageSource {

	private static final String TAG = UrlImageSource.class.getSimpleName();

	private final String baseUrl = "http://app.example";

	private String imagePath;

	protected String url;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param imageUrl
	 */
	public UrlImageSource(Context context, String imageUrl) {
		super(context);
		// The original path is kept for the asset lookup; url names the cache file and is
		// downloaded.
		this.imagePath = imageUrl;

		// Anything starting with "http", https included, is used as it is; other paths get the
		// base URL prefix, so "/a.png" becomes baseUrl + "/a.png". A null imageUrl throws
		// NullPointerException here.
		if (imageUrl.startsWith("http")) {
			this.url = imageUrl;
		} else {
			this.url = baseUrl + imageUrl;
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.torrolix.qiyue.image.ImageSource#decode()
	 */
	@Override
	public final Bitmap decode() {
		Bitmap bitmap = BitmapUtils.decodeAssetBitmap(context, imagePath);
		if (bitmap == null) {
			final File cacheDir = FileUtils.getImageCacheDir(context);
			// The file name is the MD5 hash of the full URL plus ".tmp", so one URL maps to one
			// file.
			final File file = new File(cacheDir, FileUtils.md5Hash(url) + ".tmp");

			if (file.exists()) {
				try {
					// Errors thrown while decoding, such as OutOfMemoryError, are swallowed and
					// leave bitmap null.
					bitmap = BitmapFactory
							.decodeFile(file.getAbsolutePath());
				} catch (Error e) {
				}

				// 缓存文件无法解码时删除
				if (bitmap == null) {
					// Deleting the unreadable file lets the steps below try a fresh download.
					file.delete();
				}
			}

			if (bitmap == null) {
				// 根据设置的图片加载模式决定是否下载
				PreferenceStore store = PreferenceStore.getInstance(context);
				// Mode 0 always downloads. Mode 1 downloads nothing on mobile data. Any
				// other value never downloads.
				int loadImgMode = store.getInt("settings_load_pic_mode", 0);

				boolean allowLoad = false;
				switch (loadImgMode) {
				case 0:
					allowLoad = true;
					break;
				case 1:
					if (NetworkUtils.isMobileConnected(context)) {
						allowLoad = false;
					} else {
						allowLoad = true;
					}
					break;
				default:
					allowLoad = false;
					break;
				}

				if (allowLoad) {
					bitmap = downloadBitmap(url, file);
				}
			}
		}

		return bitmap;
	}

	/**
	 * 下载网络图片
	 * 
	 * @param url
	 *            下载链接
	 * @param dest
	 *            图片保存路径
	 * @return {@link Bitmap}
	 */
	private Bitmap downloadBitmap(String url, File dest) {
		Bitmap bitmap = null;

		if (!TextUtils.isEmpty(url)) {
			HttpEntity entity = null;
			InputStream in = null;
			OutputStream out = null;

			try {
				HttpClient client = HttpClientFactory.getHttpClient();

				HttpGet get = new HttpGet(url);
				HttpWrapper.getInstance(context);
				HttpWrapper.applyProxy(get);
				HttpResponse response = client.execute(get);
				entity = response.getEntity();
				// A non-200 response writes no file and returns null.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					in = entity.getContent();

					if (dest != null) {
						out = new FileOutputStream(dest);
						// The body is copied to the cache file in 2 KB chunks and then decoded
						// from disk.
						byte[] b = new byte[2048];
						int length = -1;
						while ((length = in.read(b)) != -1) {
							out.write(b, 0, length);
						}
						out.flush();

						try {
							bitmap = BitmapFactory.decodeFile(dest
									.getAbsolutePath());
						} catch (OutOfMemoryError e) {
							// 内存不足，放弃解码
						}
					}
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
				// A download cut short leaves no part file under the cache name.
				if (dest != null) {
					dest.delete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (entity != null) {
					try {
						// Consuming the entity lets the HTTP client release the connection whether
						// or not the download succeeded.
						entity.consumeContent();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				closeQuietly(in);
				closeQuietly(out);
			}
		}

		return bitmap;
	}

	/**
	 * Closes {@code closeable}, ignoring any checked exceptions. Does nothing if {@code closeable} is
	 * null.
	 */
	private static void closeQuietly(Closeable closeable) {
		// A null argument is skipped, and a failure to close is printed, not thrown.
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
