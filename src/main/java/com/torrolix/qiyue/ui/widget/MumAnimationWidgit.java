/*
 * A loading overlay that plays a frame animation while work runs and, on failure, swaps to a retry
 * view. showLoading shows the loading container, hides retry and starts the animation; hideLoading
 * stops the animation and then either shows retry or hides the whole widget. The layout is
 * inflated with this view as root, and the animation is taken from the image's drawable, so that
 * drawable must be an AnimationDrawable or the cast throws.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrolix.qiyue.R;

public class MumAnimationWidgit extends RelativeLayout {

    private AnimationDrawable animation;
    private View loadingView;
    private View retryView;
    private ImageView animImage;

    public MumAnimationWidgit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public MumAnimationWidgit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MumAnimationWidgit(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_mum_top_loading, this);
        this.animImage = ((ImageView) view.findViewById(R.id.loading_image));
        this.animation = ((AnimationDrawable) this.animImage.getDrawable());
        this.loadingView = view.findViewById(R.id.loading_container);
        this.retryView = view.findViewById(R.id.topic_retry);
    }

    public final void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.retryView.setVisibility(View.GONE);
        this.animation.start();
    }

    /**
     * On success the widget itself goes GONE; showLoading does not undo that, so the caller must
     * make the widget visible again before loading again.
     */
    public final void hideLoading(boolean isError) {
        if (this.animation.isRunning()) {
            this.animation.stop();
        }

        this.loadingView.setVisibility(View.GONE);

        if (isError) {
            this.retryView.setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public final void setRetryListener(OnClickListener listener) {
        this.retryView.setOnClickListener(listener);
    }

    /**
     * True only while the container is visible and the animation is running, so it is false after
     * any hideLoading call.
     */
    public final boolean isLoading() {
        return (this.loadingView.getVisibility() == View.VISIBLE)
                && (this.animation.isRunning());
    }
}
