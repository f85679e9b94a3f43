/*
 * Supplies a fragment pager with one gallery fragment per advertisement, built from that
 * advertisement's picture. The list starts empty and is replaced as a whole by setAdvInfos, which
 * then tells the pager to refresh, so getCount and getItem read the same current list.
 */
package com.torrolix.qiyue.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrolix.qiyue.entity.AdvInfo;
import com.torrolix.qiyue.ui.widget.AdvGalleryViewItem;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setAdvInfos is called.
     */
    private List<AdvInfo> advInfos = new ArrayList<AdvInfo>();

    public BannerPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        String picture = advInfos.get(position).getPicture();
        return AdvGalleryViewItem.newInstance(context, picture);
    }

    @Override
    public int getCount() {
        return advInfos.size();
    }

    public final void setAdvInfos(List<AdvInfo> advInfos) {
        // The caller's list is kept by reference, not copied; passing null makes the next getCount
        // throw.
        this.advInfos = advInfos;
        notifyDataSetChanged();
    }
}
