/*
 * Shows each QuizRecord's quiz text in a list_row layout. A holder stored as the row's tag lets a
 * recycled row reuse its TextView without another lookup. The list is kept by reference, so
 * callers who change it must call notifyDataSetChanged.
 */
package com.torrolix.qiyue.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.quiz.model.QuizRecord;

import java.util.List;

/**
 * QuizRecord列表适配器
 */
public final class QuizItemAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private List<QuizRecord> items = null;
	
	public QuizItemAdapter(Context context, List<QuizRecord> items){
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		return items == null? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return items == null? 0 : position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		QuizItemViewHolder viewHolder = null;
	   	 if(convertView == null){
	   		 // Inflating with a null parent leaves layout params from the list_row root unapplied.
	   		 convertView = inflater.inflate(R.layout.list_row, null);
	   		viewHolder = new QuizItemViewHolder();
	   		viewHolder.label = (TextView)convertView.findViewById(R.id.textView_item);
	   		// The tag carries the holder so the else branch below can reuse the row without
	   		// calling findViewById again.
	   		convertView.setTag(viewHolder);
	   	 }
	   	 else{
	   		viewHolder = (QuizItemViewHolder)convertView.getTag();
	  	 }
	   	viewHolder.label.setText(items.get(position).getQuiz());
	   	return convertView;
	}
	
}
