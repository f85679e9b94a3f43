/*
 * Shows long toasts at most once per 5000 ms for each distinct message, keying lastShownTimes by
 * the resource id or the string. The singleton keeps the Context from its first getInstance call
 * and ignores any later Context.
 */
package com.torrolix.qiyue.update;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public final class ToastHelper {

	private HashMap<Object, Long> lastShownTimes = new HashMap<Object, Long>();

	Context context;

	private static ToastHelper instance;

	private ToastHelper(Context context) {
		this.context = context;
	}

	public static ToastHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ToastHelper(context);
		}

		return instance;
	}

	/**
	 * 显示Toast(通过id获取资源文本), 最小显示间隔5秒钟
	 * 
	 * @param resId
	 *            资源ID
	 */
	public final void showToast(int resId) {
		// An int id is boxed to Integer, so id 5 and the string "5" are separate keys. A repeat
		// 3000 ms after the last show is dropped; one at 6000 ms shows and resets the time.
		if (lastShownTimes.get(resId) == null
				|| System.currentTimeMillis() - lastShownTimes.get(resId) > 5000) {
			Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
			lastShownTimes.put(resId, System.currentTimeMillis());
		}
	}

	/**
	 * 显示Toast, 最小显示间隔5秒钟
	 * 
	 * @param message
	 *            需要显示的文本
	 */
	public final void showToast(String message) {
		if (lastShownTimes.get(message) == null
				|| System.currentTimeMillis() - lastShownTimes.get(message) > 5000) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			lastShownTimes.put(message, System.currentTimeMillis());
		}
	}
}
