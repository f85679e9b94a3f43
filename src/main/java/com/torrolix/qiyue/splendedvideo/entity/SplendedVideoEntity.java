/*
 * Mutable holder for one video: a title, the video URL, a frame string, two ids and a flag for
 * offline reading. pId and seqId have setters but no getters here.
 */
package com.torrolix.qiyue.splendedvideo.entity;

public final class SplendedVideoEntity {

	private String title;
	private String videoUrl;
	private String videoFrame;
	private String pId;
	private String seqId;
	/**
	 * Defaults to false for a new entity, so a video counts as not read offline until
	 * setReadOffline(true) is called.
	 */
	private boolean readOffline;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getVideoUrl() {
		return videoUrl;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final String getVideoFrame() {
		return videoFrame;
	}

	public final void setVideoFrame(String videoFrame) {
		this.videoFrame = videoFrame;
	}

	public final void setpId(String pId) {
		this.pId = pId;
	}

	public final void setSeqId(String seqId) {
		this.seqId = seqId;
	}

	public final boolean isReadOffline() {
		return readOffline;
	}

	public final void setReadOffline(boolean readOffline) {
		this.readOffline = readOffline;
	}
}
