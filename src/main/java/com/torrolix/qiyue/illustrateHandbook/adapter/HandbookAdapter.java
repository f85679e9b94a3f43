/*
 * Feeds handbook entries to a list view: each row shows an entry's image through ImageLoader and
 * its title. Rows are inflated once and then recycled, with a ViewHolder kept in each view's tag
 * to skip repeated view lookups.
 */
package com.torrolix.qiyue.illustrateHandbook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.image.ImageLoader;
import com.torrolix.qiyue.illustrateHandbook.entity.IllustratedHandbook;

import java.util.List;

public final class HandbookAdapter extends BaseAdapter{

	private List<IllustratedHandbook> items = null;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	
	public HandbookAdapter(Context context, List<IllustratedHandbook> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		imageLoader = ImageLoader.from(this.context);
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty, so getView is not asked for any row.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return items == null ? null : position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view still shows its previous row, so both the image and the title are set
		// again below on every call.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.handbook_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.history_iv);
			holder.title = (TextView) convertView.findViewById(R.id.history_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The entry's offline flag is passed to the loader together with the picture address.
		imageLoader.display(holder.image, items.get(position).getLeafPicAddress(), items.get(position).isOffLine());
		holder.title.setText(items.get(position).getTitle());
		return convertView;
	}
}
