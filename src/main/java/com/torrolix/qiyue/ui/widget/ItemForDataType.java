/*
 * A row widget that shows a label and an optional value, both inflated from one layout and added
 * as a child. The value view is made visible only once setValue gets non-empty text.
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

public class ItemForDataType extends RelativeLayout {

    private TextView titleView;
    private TextView valueView;

    public ItemForDataType(Context context) {
        super(context);
        initView(context);
    }

    public ItemForDataType(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemForDataType(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        initView(context);
    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.widget_item_for_data_type, null);

        this.titleView = ((TextView) view.findViewById(R.id.label_text));
        this.valueView = ((TextView) view.findViewById(R.id.title_text));

        addView(view);
    }

    public final void setLabel(String label) {
        titleView.setText(label);
    }

    /**
     * The value is never hidden or cleared here: null or empty input is ignored, keeping any
     * earlier text and visibility.
     */
    public final void setValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            valueView.setText(value);
            valueView.setVisibility(VISIBLE);
        }
    }

}
