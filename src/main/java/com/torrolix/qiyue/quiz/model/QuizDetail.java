package com.torrolix.qiyue.quiz.model;

/**
 * A common question with its answer; offLine means its pictures ship in the app's assets.
 */
public final class QuizDetail {

	String title;
	String question;
	String date;
	String html;
	boolean offLine;

	/**
	 * Values are stored as given, with no null checks. QuizStore passes the date already formatted
	 * as yyyy-MM-dd.
	 */
	public QuizDetail(String title, String question, String date, String html, boolean offLine) {
		this.title = title;
		this.question = question;
		this.date = date;
		this.html = html;
		this.offLine = offLine;
	}

	public final String getTitle() {
		return title;
	}

	public final String getQuestion() {
		return question;
	}

	public final String getDate() {
		return date;
	}

	public final String getHtml() {
		return html;
	}

	public final boolean isOffLine() {
		return offLine;
	}
}
