/*
 * Gives each constant a fixed string key, returned by getKey.
 */
package com.torrolix.qiyue.illustrateHandbook.store;

public enum AskKey {

	ASKID("BOOK_ASK_ID"), ASKTYPE("BOOK_ASK_TYPE");
	
	private String key;
	
	private AskKey(String key) {
		this.key = key;
	}
	
	public final String getKey() {
		return key;
	}
}
