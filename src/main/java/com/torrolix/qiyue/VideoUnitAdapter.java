/*
 * Adapter that shows InformationDetailsActivity's video units as PvzVideoView rows, each with its
 * title and a cover image loaded through the activity's imageLoader. It starts with an empty list,
 * and setVideos replaces the whole list and notifies observers. Item ids are simply the positions.
 */
package com.torrolix.qiyue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.ui.widget.PvzVideoView;

import java.util.ArrayList;
import java.util.List;

final class VideoUnitAdapter extends BaseAdapter
{
    private List<VideoUnit> videos;
    
    final InformationDetailsActivity activity;
    
    VideoUnitAdapter(InformationDetailsActivity activity)
    {
        this.videos = new ArrayList<VideoUnit>();
        this.activity = activity;
    }
    
    public final void setVideos(List<VideoUnit> videos)
    {
        // The list given by the caller is stored as is; a null list would fail in getCount.
        this.videos = videos;
        this.notifyDataSetChanged();
    }
    
    public final int getCount()
    {
        return this.videos.size();
    }
    
    public final VideoUnit getVideoUnit(int pos)
    {
        return this.videos.get(pos);
    }
    
    public final Object getItem(int pos)
    {
        return this.getVideoUnit(pos);
    }
    
    public final long getItemId(int pos)
    {
        return pos;
    }
    
    public final View getView(int pos, View convertView, ViewGroup parent)
    {
        PvzVideoView itemView;
        // Recycled rows are cast straight to PvzVideoView, since this adapter creates no other row
        // type.
        if (convertView == null)
        {
            itemView = new PvzVideoView(this.activity.context);
        }
        else
        {
            itemView = (PvzVideoView) convertView;
        }
        
        VideoUnit videoUnit = this.videos.get(pos);
        itemView.setTitle(videoUnit.getTitle());
        // The first-frame address of the unit is used as the cover image.
        this.activity.imageLoader.display(itemView.getCoverImage(), videoUnit.getVedioFisrtFrame());
        
        return itemView;
    }
}
