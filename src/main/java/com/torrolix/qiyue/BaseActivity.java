/*
 * Base for the app's fragment activities: on create it stores itself as the shared context and
 * sets up the crash handler, and it reports each resume and pause to StatService.
 */
package com.torrolix.qiyue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.baidu.mobstat.StatService;
import com.torrolix.qiyue.update.CrashHandler;

public class BaseActivity extends FragmentActivity {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		CrashHandler.getInstance(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
