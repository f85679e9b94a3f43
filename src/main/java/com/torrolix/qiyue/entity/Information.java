/*
 * Bean for one article, holding its HTML body and its video units. ApiClient fills it from the
 * server and sets hasVideos to 1 only when the video list is non-empty. The base getters expose
 * title, createdDate and cid under shared names, so code that handles base entities can list it
 * with other kinds.
 */
package com.torrolix.qiyue.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文资讯
 */
public final class Information implements BaseEntity {
	private int cid;
	private int pid;
	private String title;
	private long createdDate;
	private String author;
	private String htmlContent;
	/**
	 * Integer flag rather than a boolean. ApiClient writes 0 for no videos and 1 for some.
	 */
	private int hasVideos;
	/**
	 * Starts empty, and setVideos replaces null with a new list, so readers can iterate without a
	 * null check. getVideos hands out this stored list itself.
	 */
	private List<VideoUnit> videos = new ArrayList<VideoUnit>();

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

	/**
	 * Autoboxes the primitive field, so the result is never null. getBaseCreatedDate returns the
	 * same value unboxed.
	 */
	public final Long getCreatedDate() {
		return createdDate;
	}

	public final void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getHtmlContent() {
		return htmlContent;
	}

	public final void setHtmlContent(String htmlContent) {
		this.htmlContent = htmlContent;
	}

	public final int hasVideos() {
		return hasVideos;
	}

	public final void setHasVideos(int hasVideos) {
		this.hasVideos = hasVideos;
	}

	public final List<VideoUnit> getVideos() {
		return videos;
	}

	/**
	 * A null list (no stored videos) leaves the list empty, so getVideos never gives null.
	 */
	public final void setVideos(List<VideoUnit> videos) {
		this.videos = videos != null ? videos : new ArrayList<VideoUnit>();
	}

	public final String getBaseTitle() {
		return title;
	}

	public final long getBaseCreatedDate() {
		return createdDate;
	}

	/**
	 * The id seen through the base entity is the article's cid.
	 */
	public final int getCurrentId() {
		return cid;
	}
}
