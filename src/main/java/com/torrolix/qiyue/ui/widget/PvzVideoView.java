/*
 * A video tile with a title and a cover image, inflated straight into this layout. The title is
 * set through setTitle. The cover is handed out through getCoverImage, so callers set the picture
 * themselves.
 */
package com.torrolix.qiyue.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;

public class PvzVideoView extends LinearLayout {

    private TextView titleView;
    private ImageView coverImage;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PvzVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PvzVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PvzVideoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_pvz_video, this);
        this.titleView = ((TextView) view.findViewById(R.id.title));
        this.coverImage = ((ImageView) view.findViewById(R.id.cover_image));
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Returns the live view rather than a copy, so whatever the caller draws into it shows in the
     * tile.
     */
    public final ImageView getCoverImage() {
        return this.coverImage;
    }
}
