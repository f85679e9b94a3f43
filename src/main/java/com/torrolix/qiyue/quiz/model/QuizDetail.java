package com.torrolix.qiyue.quiz.model;

/**
 * A common question with its answer; answered means its pictures ship in the app's assets.
 */
public final class QuizDetail {

	String title;
	String question;
	String date;
	String html;
	boolean answered;

	public QuizDetail(String title, String question, String date, String html, boolean answered) {
		this.title = title;
		this.question = question;
		this.date = date;
		this.html = html;
		this.answered = answered;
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

	public final boolean isAnswered() {
		return answered;
	}
}
