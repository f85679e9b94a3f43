/*
 * A settings row with a title and a size text, inflated from its own layout and added as a child
 * view. setSize never leaves the size blank, because null or empty input shows 0KB.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;

public class ItemForSetting extends RelativeLayout {

    private TextView titleView;
    private TextView sizeView;

    public ItemForSetting(Context context) {
        super(context);
        initView(context);
    }

    public ItemForSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemForSetting(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.widget_item_for_setting, null);

        this.titleView = ((TextView) view.findViewById(R.id.setting_title));
        this.sizeView = ((TextView) view.findViewById(R.id.cache_size));

        addView(view);

    }

    public final void setLabel(String label) {
        titleView.setText(label);
    }

    /**
     * The text is shown as given, with no parsing or unit conversion; only the empty case is
     * replaced by a default.
     */
    public final void setSize(String size) {
        if (!TextUtils.isEmpty(size)) {
            sizeView.setText(size);
        } else {
            sizeView.setText("0KB");
        }
    }
}
