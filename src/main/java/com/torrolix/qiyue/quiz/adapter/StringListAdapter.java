/*
 * Shows each string of a list in a list_row layout. The holder kept as the row tag saves a
 * findViewById call whenever a row is recycled. The list is held by reference, so callers change
 * it in place and then call notifyDataSetChanged.
 */
package com.torrolix.qiyue.quiz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrolix.qiyue.R;

import java.util.List;

/**
 * 字符串列表适配器
 */
public final class StringListAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private List<String> items = null;
	
	public StringListAdapter(Context context, List<String> items){
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}
	
	@Override
	public final int getCount() {
		// A null list means zero rows, so getView is never called with it.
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
		StringViewHolder viewHolder = null;
	   	 if(convertView == null){
	   		 convertView = inflater.inflate(R.layout.list_row, null);
	   		viewHolder = new StringViewHolder();
	   		viewHolder.label = (TextView)convertView.findViewById(R.id.textView_item);
	   		convertView.setTag(viewHolder);
	   	 }
	   	 else{
	   		viewHolder = (StringViewHolder)convertView.getTag();
	  	 }
	   	viewHolder.label.setText(items.get(position));
	   	return convertView;
	}
}
