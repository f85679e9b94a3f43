/*
 * Binds a list of video entries to list rows, each showing a frame image and a title. The list
 * passed in is kept by reference and getCount reads its size on each call, so entries the caller
 * appends show up after notifyDataSetChanged. Rows are recycled through a ViewHolder stored as the
 * view's tag, so view lookups happen only when a row is first inflated.
 */
package com.torrolix.qiyue.splendedvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.image.ImageLoader;
import com.torrolix.qiyue.splendedvideo.entity.SplendedVideoEntity;

import java.util.List;

public final class SplendedVideoAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private List<SplendedVideoEntity> entities;
	
	public SplendedVideoAdapter(Context context, List<SplendedVideoEntity> entities){
		this.inflater = LayoutInflater.from(context);
		this.entities = entities;
		this.imageLoader = ImageLoader.from(context);
	}
	
	@Override
	public final int getCount() {
		// A null list reads as empty, so the list shows no rows instead of throwing.
		return entities == null ? 0 : entities.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return entities == null ? null : entities.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// The position itself serves as the row id.
		return entities == null ? 0 : position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_splended_video, null);
			holder = new ViewHolder();
			holder.frame = (ImageView) convertView.findViewById(R.id.splendedVideoFrame);
			holder.title = (TextView) convertView.findViewById(R.id.splendedVideoTitle);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		SplendedVideoEntity entity = entities.get(position);
		// The entity's offline flag is handed to the image loader together with the frame value.
		imageLoader.display(holder.frame, entity.getVideoFrame(), entity.isReadOffline());
		holder.title.setText(entity.getTitle());
		
		return convertView;
	}
}
