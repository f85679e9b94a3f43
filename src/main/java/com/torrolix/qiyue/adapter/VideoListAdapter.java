/*
 * Binds category items to card rows with a square cover image, a title, a date line and a download
 * button. A map from row position to download id records whether a row's download was queued:
 * getCount fills it with -1, a tap on a row still at -1 enqueues the item's icon URL with
 * DownloadTaskManager and stores the returned id, and later taps show a toast. The click handler
 * unboxes the map entry, so it relies on getCount having run before rows are shown, which a list
 * view does before asking for views. The cover size is computed once in the constructor.
 */
package com.torrolix.qiyue.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.downloadmng.DownloadTaskManager;
import com.torrolix.qiyue.entity.CategoryItem;
import com.torrolix.qiyue.image.ImageLoader;
import com.torrolix.qiyue.update.PreferenceStore;
import com.torrolix.qiyue.update.ToastHelper;

import java.util.HashMap;
import java.util.List;

public final class VideoListAdapter extends BaseAdapter {
    LayoutInflater inflater = null;
    List<CategoryItem> items = null;
    private ImageLoader imageLoader;
    /**
     * Side length in pixels of the square cover; each newly inflated row has its cover resized to
     * it.
     */
    private int imageSize;

    /**
     * Keyed by position, not by item: -1 means nothing queued for that position yet, so if the
     * caller reorders the list an id stays with the old position.
     */
    HashMap<Integer, Long> downloadIds;

    /**
     * The context must be an Activity, because computeImageSize casts it to read display metrics;
     * the items list is kept by reference.
     */
    public VideoListAdapter(Context context, List<CategoryItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = ImageLoader.from(context);
        this.imageSize = computeImageSize();
        downloadIds = new HashMap<Integer, Long>();
    }

    @Override
    public final int getCount() {
        // Seeds -1 for each position lacking an entry, so the click handler can compare without a
        // null check; e.g. with 3 items the first call adds 0, 1 and 2 mapped to -1, and later
        // calls leave stored ids untouched.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                // A position without a download id yet gets -1.
                if (!downloadIds.containsKey(i)) downloadIds.put(i, -1L);
            }
        }
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return items == null ? 0 : position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.card_listitem_for_category, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.item_cover);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_date);
            holder.downloadButton = (ImageView) convertView.findViewById(R.id.download_button);
            // The cover is resized only when the row is first inflated; recycled rows already
            // carry the size.
            ViewGroup.LayoutParams lp = holder.cover.getLayoutParams();
            lp.height = imageSize;
            lp.width = imageSize;
            holder.cover.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CategoryItem item = items.get(position);
        // Every row is bound and tagged. Here the name holds the cover URL, shortComment the title
        // and link the date line.
        imageLoader.display(holder.cover, item.getName());
        holder.titleView.setText(item.getShortComment());
        holder.dateView.setText(item.getLink());
        // The click handler reads the row index from this tag, so a recycled button always points
        // at the position it was last bound to.
        holder.downloadButton.setTag(position);

        // A new listener is attached on every bind, replacing the one from the row's previous
        // position.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                int index = (Integer)v.getTag();
                if (items != null) {
                    CategoryItem item = items.get(index);
                    String iconUrl = item.getIcon();
                    // Rows whose item has no icon URL ignore taps.
                    if (iconUrl != null) {
                        // The stored Long is unboxed and compared with -1; e.g. a first tap on row
                        // 2 enqueues and stores the returned id, so a second tap on row 2 reaches
                        // the toast branch.
                        if (downloadIds.get(index) == -1) {
                            DownloadTaskManager downloadTaskManager =
                                    DownloadTaskManager.getInstance(inflater.getContext());
                            Long downloadId =
                                    downloadTaskManager.enqueueDownload(iconUrl);
                            // The returned id replaces -1 for this position, so further taps do
                            // not enqueue the same file again.
                            downloadIds.put(index, downloadId);
                        } else if (downloadIds.get(index) != -1) {
                            ToastHelper.getInstance(inflater.getContext()).showToast(inflater
                                    .getContext().getResources().getString(R.string.download_the_document_has_been_download));
                        } else {
                            PreferenceStore.getInstance(inflater.getContext())
                                    .remove(String.valueOf(downloadIds.get(index)));
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Starts from 72 density-independent pixels, e.g. density 2.0 gives ceil(144.0) = 144, but
     * when the app's own icon is found its intrinsic width times 1.1 replaces that, e.g. 96
     * becomes 105 after truncation; the density value survives only if the lookup throws
     * NameNotFoundException.
     */
    private int computeImageSize() {
        Context context = inflater.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int size = (int) Math.ceil(72 * metrics.density);

        PackageManager pm = inflater.getContext().getPackageManager();
        try {
            Drawable icon = pm.getApplicationIcon(pm.getApplicationInfo(inflater.getContext()
                    .getPackageName(), PackageManager.GET_META_DATA));
            size = (int) (icon.getIntrinsicWidth() * 1.1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return size;
    }
}
