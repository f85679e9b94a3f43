package com.torrolix.qiyue.quiz.data;

/**
 * Extra keys of the quiz screens; getKey returns the extra's name.
 */
public enum QuizKey {

	/**
	 * Sender and receiver must both use getKey(), which gives "QUIZ_ASK_TITLE".
	 */
	ASKTITLE("QUIZ_ASK_TITLE");

	private String key;

	private QuizKey(String key) {
		this.key = key;
	}

	public final String getKey() {
		return key;
	}
}
