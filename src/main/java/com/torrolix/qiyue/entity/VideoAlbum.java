/*
 * Describes a video album and its list of episodes. Through BaseEntity it exposes title, creation
 * date and id, so it can be handled like other entities. Fields are set one by one with no
 * validation, and most can only be read through the BaseEntity methods.
 */
package com.torrolix.qiyue.entity;

import java.util.ArrayList;
import java.util.List;

public final class VideoAlbum implements BaseEntity{
	//专辑ID
	private int id;
	//专辑的集数
	private int episodeCount;
	//专辑标题
	private String title;
	//专辑总的摘要
	private String summary;
	//专辑创建时间
	private long createdDate;
	//专辑封面图片路径
	private String cover;
	//专辑导演
	private String director;
	//专辑演员
	private String actors;
	//专辑出品地区
	private String region;
	//专辑发音语种
	private String language;
	//专辑排序
	private int sort;
	
	/**
	 * Starts as an empty list, and setVideos ignores null, so getVideos never returns null.
	 */
	private List<VideoUnit> videos=new ArrayList<VideoUnit>();

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setEpisodeCount(int episodeCount) {
		this.episodeCount = episodeCount;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public final void setCover(String cover) {
		this.cover = cover;
	}
	
	public final void setDirector(String director) {
		this.director = director;
	}
	
	public final void setActors(String actors) {
		this.actors = actors;
	}
	
	public final void setRegion(String region) {
		this.region = region;
	}
	
	public final void setLanguage(String language) {
		this.language = language;
	}
	
	/**
	 * Returns the album's own list, so changes made by the caller show up in this album.
	 */
	public final List<VideoUnit> getVideos() {
		return videos;
	}

	public final void setVideos(List<VideoUnit> videos) {
		// Passing null keeps the current list instead of clearing it.
		if(videos != null){
			this.videos = videos;
		}
	}

	public final void setSort(int sort) {
		this.sort = sort;
	}

	@Override
	public final String getBaseTitle() {
		return title;
	}

	@Override
	public final long getBaseCreatedDate() {
		return createdDate;
	}

	@Override
	public final int getCurrentId() {
		return id;
	}

}
