/*
 * Getter/setter bean holding one String per column of the online-question cache: title, question,
 * html, date, parentId, seq and author.
 */
package com.torrolix.qiyue.quiz.model;

/**
 * One cached online question as the cache table holds it.
 */
public final class QuizPost {

	/**
	 * Every field starts null, and no setter checks or trims its argument.
	 */
	private String title;
	private String question;
	private String html;
	private String date;
	private String parentId;
	/**
	 * Kept as text, matching the string form in which QuizStore stores the server id.
	 */
	private String seq;
	private String author;

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getQuestion() {
		return question;
	}

	public final void setQuestion(String question) {
		this.question = question;
	}

	public final String getHtml() {
		return html;
	}

	public final void setHtml(String html) {
		this.html = html;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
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

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}
}
