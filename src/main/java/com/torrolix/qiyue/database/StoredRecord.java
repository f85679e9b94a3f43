/*
 * Holds one stored topic row: numeric id and parent id, title, type, an HTML body, a JSON body and
 * an integer status.
 */
package com.torrolix.qiyue.database;

public final class StoredRecord {
	private int id;
	private int parentId;
	private String title;
	private String type;
	private String html;
	private String json;
	/**
	 * Exposed only through isAvailable, where 0 means available and any other value means not; the
	 * default 0 makes a fresh record count as available.
	 */
	private int status;
	
	public final int getId() {
		return id;
	}
	
	public final void setId(int id) {
		this.id = id;
	}
	
	public final int getParentId() {
		return parentId;
	}
	public final void setParentId(int parentId) {
		this.parentId = parentId;
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}
	
	public final String getType() {
		return type;
	}
	
	public final void setType(String type) {
		this.type = type;
	}

    public final String getHtml() {
        return html;
    }
	
	public final void setHtml(String html) {
		this.html = html;
	}
	
	public final String getJson() {
		return json;
	}
	
	public final void setJson(String json) {
		this.json = json;
	}
	
	public final boolean isAvailable() {
		return status == 0;
	}
	
	public final void setStatus(int status) {
		this.status = status;
	}
}
