/*
 * Holds one category entry as plain string fields, all set and read through final accessors with
 * no checks.
 */
package com.torrolix.qiyue.entity;

/**
 * 对象实体定义
 */
public final class CategoryItem {
	/**
	 * The eight labels follow the order of the eight fields below: name, icon, sort order, status,
	 * short comment, link, parentId and seq. The array is public, static and not final, so callers
	 * can change it.
	 */
	public static String[] attributeNames = {"名称","图标","排序","状态","短评","链接", "parentId", "seq" };
	
	private String name;
	private String icon;
	private String sortOrder;
	private String status;
	private String shortComment;
	private String link;
	private String parentId;
	private String seq;
		
	public final void setName(String name) {
		this.name = name;
	}
	
	public final void setIcon(String icon) {
		this.icon = icon;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	public final String getIcon() {
		return icon;
	}
	
	public final void setStatus(String status) {
		this.status = status;
	}
	
	public final String getShortComment() {
		return shortComment;
	}
	
	public final void setShortComment(String shortComment) {
		this.shortComment = shortComment;
	}
	
	public final String getLink() {
		return link;
	}
	
	public final void setLink(String link) {
		this.link = link;
	}

	public final String getParentId() {
		return parentId;
	}
	
	public final void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public final String getSeq() {
		return seq;
	}
	
	public final void setSeq(String seq) {
		this.seq = seq;
	}
}
