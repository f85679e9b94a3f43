/*
 * Getter/setter bean for one recommended app from the server's apps call. It holds the app's link,
 * icon, description, a type and two timestamps, and RecommendAppStore persists a list of them.
 */
package com.torrolix.qiyue.entity;

/**
 * 推荐应用
 */
public final class RecommendApp {
	/**
	 * cid and pid come from the server's "cid" and "pid" integers, the app's own id and its parent
	 * id.
	 */
	private int cid;
	private int pid;
	/**
	 * type is copied unchanged from the server's "type" integer. Nothing in this class interprets
	 * it.
	 */
	private int type;
	private String title;
	private String url;
	private String icon;
	private String description;
	/**
	 * Both timestamps are longs read straight from the server JSON. Nothing here converts or
	 * checks them.
	 */
	private long createdDate;
	private long modifyDate;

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

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getIcon() {
		return icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final long getCreatedDate() {
		return createdDate;
	}

	public final void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public final long getModifyDate() {
		return modifyDate;
	}

	public final void setModifyDate(long modifyDate) {
		this.modifyDate = modifyDate;
	}

}
