/*
 * Shows entities as rows, each an ItemForDataType view labelled with the entity's title and its
 * creation date in year-month-day form. Callers replace the list with setItems, append with
 * addItems, which skips entries already present, or empty it with clearItems. getView reads the
 * current list by position and reuses a recycled row when the list view offers one.
 */
package com.torrolix.qiyue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrolix.qiyue.entity.BaseEntity;
import com.torrolix.qiyue.ui.widget.ItemForDataType;
import com.torrolix.qiyue.update.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器，展示图文资讯项目列表.
 */
public final class InformationListAdapter extends BaseAdapter {
    private List<BaseEntity> items = new ArrayList<BaseEntity>();
    private Context context;

    public InformationListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置用于展示的条目列表.
     *
     * @param items 新的条目列表
     */
    public final void setItems(List<? extends BaseEntity> items) {
        // Unchecked cast: the caller's list is held directly, so later addItems and clearItems
        // calls change the caller's own list.
        this.items = (List<BaseEntity>) items;
        notifyDataSetChanged();
    }

    /**
     * 将条目列表中的内容添加到列表.
     *
     * @param newItems 新的条目列表
     */
    public final void addItems(List<? extends BaseEntity> newItems) {
        for (BaseEntity info : newItems) {
            // Duplicates are judged by the entities' equals, and each check scans the whole list.
            if (!items.contains(info)) {
                items.add(info);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Does not notify observers, so visible rows stay as they were until setItems or addItems
     * triggers a refresh.
     */
    public final void clearItems() {
        if (!items.isEmpty()) {
            items.clear();
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final BaseEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow rows, not entities.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to ItemForDataType, which holds because this adapter only
        // creates that type.
        ItemForDataType view =
                convertView == null ? new ItemForDataType(context) : (ItemForDataType) convertView;
        BaseEntity info = items.get(position);
        view.setLabel(info.getBaseTitle());
        view.setValue(DateUtils.formatDate(info.getBaseCreatedDate(), "yyyy-MM-dd"));
        return view;
    }

}
