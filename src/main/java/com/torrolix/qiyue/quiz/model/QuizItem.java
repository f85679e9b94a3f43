/*
 * Stores a question's fields as strings in a map keyed by FIELD_NAMES. Producers such as QuizStore
 * fill it by index with putValue, and readers use the named getters.
 */
package com.torrolix.qiyue.quiz.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One question row; FIELD_NAMES[i] names the value getter i returns (0 name, 1 source, 2 html,
 * 3 date, 4 parentId, 5 seq, 6 author).
 */
public final class QuizItem {

	public static final String[] FIELD_NAMES = {"name", "source", "html", "date", "parentId", "seq", "author"};

	/**
	 * Each item has its own map, and nothing is shared between instances.
	 */
	private final Map<String, String> values = new HashMap<String, String>();

	/**
	 * Any key is accepted. A key outside FIELD_NAMES is stored but no getter returns it, and a
	 * getter whose field was never put returns null.
	 */
	public final void putValue(String field, String value) {
		values.put(field, value);
	}

	public final String getName() {
		return values.get(FIELD_NAMES[0]);
	}

	public final String getSource() {
		return values.get(FIELD_NAMES[1]);
	}

	public final String getHtml() {
		return values.get(FIELD_NAMES[2]);
	}

	public final String getDate() {
		return values.get(FIELD_NAMES[3]);
	}

	public final String getParentId() {
		return values.get(FIELD_NAMES[4]);
	}

	public final String getSeq() {
		return values.get(FIELD_NAMES[5]);
	}

	public final String getAuthor() {
		return values.get(FIELD_NAMES[6]);
	}
}
