/*
 * Feeds StrategyDetailsActivity's list with one PvzVideoView per VideoUnit, showing its title and
 * cover frame through the activity's image loader. Its list starts empty and is swapped whole by
 * setUnits.
 */
package com.torrolix.qiyue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.ui.widget.PvzVideoView;

import java.util.ArrayList;
import java.util.List;

final class StrategyVideoUnitAdapter extends BaseAdapter
{
	final StrategyDetailsActivity activity;
	private List<VideoUnit> units = new ArrayList<VideoUnit>();

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position)
	{
		return getUnit(position);
	}

	public final void setUnits(List<VideoUnit> units)
	{
		// The given list is kept by reference, not copied, and the list view is then told to
		// redraw.
		this.units = units;
		notifyDataSetChanged();
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		return units.size();
	}

	public final VideoUnit getUnit(int position)
	{
		return units.get(position);
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position)
	{
		// Ids are just positions, so they change when the list is replaced.
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		PvzVideoView pvzVideoView = null;
		if (null == convertView)
		{
			pvzVideoView = new PvzVideoView(activity.context);
		}
		else
		{
			// A recycled view is cast to PvzVideoView, the only view type this adapter creates.
			pvzVideoView = (PvzVideoView) convertView;
		}
		VideoUnit unit = units.get(position);
		pvzVideoView.setTitle(unit.getTitle());
		activity.imageLoader.display(pvzVideoView.getCoverImage(), unit.getVedioFisrtFrame());
		return pvzVideoView;
	}

	StrategyVideoUnitAdapter(StrategyDetailsActivity activity)
	{
		this.activity = activity;
	}
}
