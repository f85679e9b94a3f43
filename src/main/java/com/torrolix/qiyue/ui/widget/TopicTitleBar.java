/*
 * A title bar with a back button, a title, a right image button and a text input that can take the
 * title's place. initView inflates the layout into this view, sets the bar background and wires
 * the clear button to empty the input. setEditMode swaps the input container and the title and
 * records the mode for isEditMode. getInputText reads the input and gives null when it is empty.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrolix.qiyue.R;

public class TopicTitleBar extends RelativeLayout {

    /**
     * Tracks only setEditMode calls; it starts false without touching any view.
     */
    private boolean editMode = false;

    private ImageView backButton;
    private TextView titleText;
    private ImageView rightButton;
    private View editContainer;
    private ImageView clearButton;
    /**
     * Package-private, so other classes in this package can reach the input directly.
     */
    EditText inputEdit;

    public TopicTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public TopicTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopicTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.widget_topic_title_bar, this);
        setBackgroundResource(R.color.core_bar);
        this.backButton = ((ImageView) view.findViewById(R.id.back_button));
        this.titleText = ((TextView) view.findViewById(R.id.topic_title));
        this.rightButton = ((ImageView) view.findViewById(R.id.right_button));
        this.editContainer = view.findViewById(R.id.edit_container);
        this.inputEdit = ((EditText) view.findViewById(R.id.input_edit));
        this.clearButton = ((ImageView) view.findViewById(R.id.clear_button));

        // A TextView runs a marquee only while selected, so this lets a long title scroll if the
        // layout asks for marquee ellipsizing.
        titleText.setSelected(true);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing happens only when there is text, which avoids a needless setText on an
                // empty field.
                if (!TextUtils.isEmpty(inputEdit.getText())) {
                    inputEdit.setText("");
                }
            }
        });
    }

    /**
     * Unlike updateTitle, this forces the title visible, even in edit mode where setEditMode hid
     * it, and it accepts empty text.
     */
    public final void setTitle(String title) {
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText(title);
    }

    /**
     * False makes the button INVISIBLE, so it keeps its space; true sets the image but does not
     * make a hidden button visible again.
     */
    public final void setRightButton(boolean visible, int resId) {
        if (visible) {
            this.rightButton.setImageResource(resId);
        } else {
            this.rightButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Null or empty text leaves the current title in place, and visibility is never changed here.
     */
    public final void updateTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.titleText.setText(title);
        }
    }

    public final void setBackClickListener(
            View.OnClickListener clickListener) {
        this.backButton.setOnClickListener(clickListener);
    }

    public final void setRightClickListener(
            View.OnClickListener clickListener) {
        this.rightButton.setOnClickListener(clickListener);
    }

    public final void setEditMode(boolean editMode) {
        if (editMode) {
            this.editContainer.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
        } else {
            this.editContainer.setVisibility(View.GONE);
            this.titleText.setVisibility(View.VISIBLE);
        }

        this.editMode = editMode;
    }

    /**
     * Returns null rather than an empty string when nothing is typed.
     */
    public final String getInputText() {
        return !TextUtils.isEmpty(this.inputEdit.getText()) ? this.inputEdit
                .getText().toString() : null;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }
}
