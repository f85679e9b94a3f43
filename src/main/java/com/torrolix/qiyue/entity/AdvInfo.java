/*
 * Getter/setter bean for one banner advert. ApiClient fills it from the server's advertisements
 * call, and AdvLoader fills it from offline database records.
 */
package com.torrolix.qiyue.entity;

/**
 * 广告
 */
public final class AdvInfo {
	/**
	 * cid is the advert's own id, taken from the server's "cid" or the offline record's "seq". pid
	 * is its parent id.
	 */
	private int cid;
	private int pid;
	private String title;
	private String picture;
	private String url;
	/**
	 * The server sends createdDate as a long. AdvLoader never sets it, so offline adverts keep 0.
	 */
	private long createdDate;

	public final int getCid() {
		return cid;
	}

	public final void setCid(int cid) {
		this.cid = cid;
	}

	public final int getPid() {
		return pid;
	}

	public final void setPid(int pid) {
		this.pid = pid;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getPicture() {
		return picture;
	}

	public final void setPicture(String picture) {
		this.picture = picture;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final long getCreatedDate() {
		return createdDate;
	}

	public final void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

}
