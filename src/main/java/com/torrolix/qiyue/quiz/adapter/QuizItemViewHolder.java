/*
 * Caches a row's label TextView for QuizItemAdapter between recycles.
 */
package com.torrolix.qiyue.quiz.adapter;

import android.widget.TextView;

final class QuizItemViewHolder{
	TextView label;
}
