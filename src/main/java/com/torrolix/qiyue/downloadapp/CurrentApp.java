/*
 * Mutable holder for one download record. Of its four fields only packageName can be read back,
 * which AppLauncher uses to find the launch intent.
 */
package com.torrolix.qiyue.downloadapp;

/**
 * 当前游戏程序的下载记录
 */
public final class CurrentApp {
	private int pid;
	private int id;
	private String packageName;
	private String title;

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
