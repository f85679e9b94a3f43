package com.torrolix.qiyue.quiz.model;

/**
 * One of the user's own questions: its text, the server's id and the name it was asked under.
 */
public final class QuizRecord {

	private String quiz;
	/**
	 * The server's id as text. fetchReply matches user_quiz_info rows on seq.
	 */
	private String seq;
	private String user;

	public final String getQuiz() {
		return quiz;
	}

	public final void setQuiz(String quiz) {
		this.quiz = quiz;
	}

	public final String getSeq() {
		return seq;
	}

	public final void setSeq(String seq) {
		this.seq = seq;
	}

	public final String getUser() {
		return user;
	}

	public final void setUser(String user) {
		this.user = user;
	}
}
