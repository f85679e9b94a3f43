package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu Mobile Statistics analytics SDK, which is not rebuilt here: BaseActivity
 * reports each screen's resume and pause to it, and this stand-in records nothing.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
