/*
 * Loads one information item by cid from InformationDao in the background and fills
 * InformationDetailsActivity's details view with it. When the item's video flag is 1, its video
 * units are read from VideoUnitStore and attached before the item is returned. On the UI side it
 * sets the creation date as the title and the author as the subtitle. It hands any videos to the
 * activity's adapter and then loads the item's HTML body. A null item leaves the view unchanged.
 */
package com.torrolix.qiyue;

import com.torrolix.qiyue.database.InformationDao;
import com.torrolix.qiyue.database.VideoUnitStore;
import com.torrolix.qiyue.entity.Information;
import com.torrolix.qiyue.entity.VideoUnit;
import com.torrolix.qiyue.update.AsyncLoadTask;
import com.torrolix.qiyue.update.DateUtils;

import java.util.List;

final class InformationLoadTask extends AsyncLoadTask
{
    final InformationDetailsActivity activity;
    
    int cid;
    
    public InformationLoadTask(InformationDetailsActivity activity, int cid)
    {
        this.activity = activity;
        this.cid = cid;
    }
    
    @Override
    protected final Object doInBackground()
    {
        Information info = InformationDao.loadInformationById(this.activity.context,
                this.cid);
        
        // hasVideos returns an int flag; only the value 1 triggers the video lookup.
        if (info != null && info.hasVideos() == 1)
        {
            List<VideoUnit> videoUnits = VideoUnitStore.loadVideoUnits(this.activity.context,
                    info.getCid());
            info.setVideos(videoUnits);
        }
        
        return info;
    }
    
    @Override
    protected final void onPostExecute(Object loadedResult)
    {
        Information info = (Information) loadedResult;
        super.onPostExecute(info);
        if (info != null)
        {
            // The view's title shows the creation date in yyyy-MM-dd form, not the item's own
            // title.
            this.activity.detailsView.setTitle(DateUtils.formatDate(info.getCreatedDate().longValue(), "yyyy-MM-dd"));
            
            this.activity.detailsView.setSubtitle(String.format(
                    this.activity.getResources().getString(R.string.info_subtitle), info.getAuthor()));
            
            List<VideoUnit> videos = info.getVideos();
            // The adapter is updated only when there are videos, and fixListHeight runs after
            // setVideos, so it sees the new rows.
            if (!videos.isEmpty())
            {
                this.activity.adapter.setVideos(videos);
                this.activity.detailsView.fixListHeight();
            }
            
            this.activity.detailsView.loadHtmlContent(this.activity.context, info.getHtmlContent());
        }
    }
}
