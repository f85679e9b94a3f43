/*
 * A relative layout that paints the icon_round_bg nine-patch over its children after they draw,
 * stretched to the full size of the view.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torrolix.qiyue.R;

public class RoundMaskLayout extends RelativeLayout {

    public RoundMaskLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoundMaskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundMaskLayout(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the mask drawn next lies on top of them; onDraw runs before the
        // children, so a mask drawn there would end up beneath them.
        super.dispatchDraw(canvas);
        // draw the nine-patch mask over the children
        NinePatchDrawable draw = (NinePatchDrawable) this.getResources()
                .getDrawable(R.drawable.icon_round_bg);
        // Bounds span the whole view so the nine-patch stretches to any size; the resource must be
        // a nine-patch or the cast above throws.
        draw.setBounds(0,0,getWidth(),getHeight());
        draw.draw(canvas);
    }
}
