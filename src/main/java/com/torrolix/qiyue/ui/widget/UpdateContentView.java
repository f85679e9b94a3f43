/*
 * Shows the state of a download: a title, an info line that trades places with a placeholder, a
 * progress bar, speed and size texts, and action and cancel buttons. initView inflates into this
 * view, caches the children and starts the speed at 0K/s. Callers push updates through
 * setProgress, setSpeed and setSizeText, and setSizeText formats the total only on its first call.
 * The buttons only forward clicks to the listeners given. resetButtons hides cancel and gives the
 * action button the green background.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;
import com.torrolix.qiyue.update.FileUtils;

public class UpdateContentView extends RelativeLayout {

    private View placeholderView;
    private ProgressBar progressBar;
    /**
     * The formatted total, filled by the first setSizeText call; nothing in this class clears it.
     */
    private String totalSizeText = null;
    private TextView actionButton;
    private TextView cancelButton;
    private TextView infoView;
    private TextView sizeView;
    private TextView speedView;
    private TextView titleView;

    public UpdateContentView(Context context) {
        super(context);
        initView(context);
    }

    public UpdateContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UpdateContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.inc_update_content, this);
        this.titleView = ((TextView) view.findViewById(R.id.update_title));
        this.infoView = ((TextView) view.findViewById(R.id.download_info));
        this.progressBar = ((ProgressBar) view
                .findViewById(R.id.download_progress));
        this.speedView = ((TextView) view.findViewById(R.id.download_speed));
        this.sizeView = ((TextView) view.findViewById(R.id.download_size));
        this.actionButton = ((TextView) view.findViewById(R.id.action_button));
        this.cancelButton = ((TextView) view.findViewById(R.id.cancel_button));
        // Inflating with a root returns that root, so view is this and both lookups search the
        // same tree.
        this.placeholderView = findViewById(R.id.downloda_info_placeholder);

        setSpeed("0");
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Null or empty info is ignored and the placeholder stays; otherwise the info takes the
     * placeholder's place.
     */
    public final void setInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            setInfoVisible(true);
            this.infoView.setText(info);
        }
    }

    /**
     * The unit is appended to the text as given, so "12" shows as 12K/s; empty input keeps the old
     * text.
     */
    public final void setSpeed(String speed) {
        if (!TextUtils.isEmpty(speed)) {
            this.speedView.setText(speed + "K/s");
        }
    }

    /**
     * The value is passed through unscaled, so it has to fit the range the progress bar is given.
     */
    public final void setProgress(int progress) {
        this.progressBar.setProgress(progress);
    }

    public final void setInfoVisible(boolean visible) {
        if (visible) {
            this.infoView.setVisibility(View.VISIBLE);
            this.placeholderView.setVisibility(View.GONE);
        } else {
            this.infoView.setVisibility(View.GONE);
            this.placeholderView.setVisibility(View.VISIBLE);
        }
    }

    public final void resetButtons() {
        this.cancelButton.setVisibility(View.GONE);
        this.actionButton.setBackgroundResource(R.drawable.button_green);
    }

    public final void setSizeText(long current, long total) {
        // The total is formatted only once. Later calls with a different total keep the first total
        // text.
        if (TextUtils.isEmpty(totalSizeText)) {
            totalSizeText = FileUtils.formatFileSize(total);
        }
        // The result has the form current/total, with both parts formatted by
        // FileUtils.formatFileSize.
        String sizeText = FileUtils.formatFileSize(current) + "/";
        this.sizeView.setText(sizeText + totalSizeText);
    }

    public final void setActionClickListener(View.OnClickListener clickListener) {
        this.actionButton.setOnClickListener(clickListener);
    }

    public final void setCancelClickListener(View.OnClickListener clickListener) {
        this.cancelButton.setOnClickListener(clickListener);
    }
}
