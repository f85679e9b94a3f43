/*
 * Carries one video's id, parent id, title, local and remote paths, first-frame image path and
 * offline flag. It implements Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor read and write the fields positionally, so both must
 * keep the same order.
 */
package com.torrolix.qiyue.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUnit implements Parcelable{
	//视频Id
	private int id;
	//视频父ID
	private int ppid;
	//视频标题
	private String title;
	//视频播放的本地路径
	private String localVedioRoute;
	//视频播放的远程路径
	private String remoteVedioRoute;
	//第一帧图片的路径
	private String vedioFisrtFrame;
	//是否离线
	private boolean isOffLine;
	
	/**
	 * A bare instance has ids of 0, null strings and the offline flag false until the setters are
	 * called.
	 */
	public VideoUnit(){
		
	}
	
	/**
	 * Reads id, ppid, title, the three paths, then the flag, in exactly the order writeToParcel
	 * writes them. Adding or reordering a field means changing both methods, or later fields are
	 * read into the wrong slots.
	 */
	public VideoUnit(Parcel in){
        id = in.readInt();
        ppid = in.readInt();
        title = in.readString();
        localVedioRoute=in.readString();
        remoteVedioRoute=in.readString();
        vedioFisrtFrame=in.readString();
        // The flag travels as an int: only 1 reads back as true, and any other value gives false.
        isOffLine = in.readInt() == 1;
	}
	
	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a Parcel.
	 * newArray returns an array of nulls for the framework to fill.
	 */
	public static final Parcelable.Creator<VideoUnit> CREATOR = new Parcelable.Creator<VideoUnit>() {
		public VideoUnit createFromParcel(Parcel in) {
			return new VideoUnit(in);
		}
		
		public VideoUnit[] newArray(int size) {
			return new VideoUnit[size];
		}
	};
	
	@Override
	public int describeContents() {
		// Zero says the parcel holds no file descriptors. All the fields are ints and strings.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(ppid);
		dest.writeString(title);
		dest.writeString(localVedioRoute);
		dest.writeString(remoteVedioRoute);
		dest.writeString(vedioFisrtFrame);
		// true is written as 1 and false as 0, which the constructor above decodes.
		dest.writeInt(isOffLine ? 1 : 0);
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPpid() {
		return ppid;
	}
	public void setPpid(int ppid) {
		this.ppid = ppid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getLocalVedioRoute() {
		return localVedioRoute;
	}
	public void setLocalVedioRoute(String localVedioRoute) {
		this.localVedioRoute = localVedioRoute;
	}
	public String getRemoteVedioRoute() {
		return remoteVedioRoute;
	}
	public void setRemoteVedioRoute(String remoteVedioRoute) {
		this.remoteVedioRoute = remoteVedioRoute;
	}
	public String getVedioFisrtFrame() {
		return vedioFisrtFrame;
	}
	public void setVedioFisrtFrame(String vedioFisrtFrame) {
		this.vedioFisrtFrame = vedioFisrtFrame;
	}

	public boolean isOffLine() {
		return isOffLine;
	}

	public void setOffLine(boolean isOffLine) {
		this.isOffLine = isOffLine;
	}
}
