package com.torrolix.qiyue.entity;

/**
 * 基础实体类
 */
public interface BaseEntity {
	/**
	 * 返回标题
	 */
	public String getBaseTitle();
	
	/**
	 * 返回创建日期
	 */
	public long getBaseCreatedDate();
	
	/**
	 * 返回当前ID
	 */
	public int getCurrentId();

}
