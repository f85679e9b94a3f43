/*
 * Mutable holder for one illustrated handbook entry. The id, title, picture address and offline
 * flag can be read back, but ppid can only be set.
 */
package com.torrolix.qiyue.illustrateHandbook.entity;

public final class IllustratedHandbook {

	private int id;
	private int ppid;
	private String title;
	/**
	 * Stored exactly as given. Nothing here checks whether it is a URL or a local path.
	 */
	private String leafPicAddress;
	/**
	 * Defaults to false until setOffLine is called.
	 */
	private boolean offLine;

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setPpid(int ppid) {
		this.ppid = ppid;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getLeafPicAddress() {
		return leafPicAddress;
	}

	public final void setLeafPicAddress(String leafPicAddress) {
		this.leafPicAddress = leafPicAddress;
	}

	public final boolean isOffLine() {
		return offLine;
	}

	public final void setOffLine(boolean offLine) {
		this.offLine = offLine;
	}
}
