/*
 * Adapts a list of QuizItem to ItemForDataType rows, each labelled with the item's name. A
 * recycled convertView is cast straight to ItemForDataType, so the list must only hand back views
 * made by this adapter.
 */
package com.torrolix.qiyue.quiz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrolix.qiyue.quiz.model.QuizItem;
import com.torrolix.qiyue.ui.widget.ItemForDataType;

import java.util.List;

public final class DataTypeAdapter extends BaseAdapter{

	private Context context;
	private List<QuizItem> items = null;
	
	public DataTypeAdapter(Context context, List<QuizItem> items){
		this.context = context;
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		// A null list reports zero rows, so getView is not called and its items.get is never
		// reached.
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
		ItemForDataType item = null;
	   	 if(convertView == null){
	   		 item = new ItemForDataType(context);
	  	 }
	   	else{
	   		item = (ItemForDataType)convertView;
	  	 }
	   	item.setLabel(items.get(position).getName());
	   	return item;
	}

	
}
