/*
 * RelativeLayout that lays a shade image over its own children. On the first draw it inflates the
 * shade view and adds it last, so it sits above the earlier children. After the next layout it
 * sizes the shade to this layout's width and height, once.
 */
package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrolix.qiyue.R;

public class IllustareRelativeShade extends RelativeLayout{
	private volatile boolean shadeAdded = false;
	ImageView shadeView;
	
	public IllustareRelativeShade(Context context) {
		super(context);
	}
	public IllustareRelativeShade(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public IllustareRelativeShade(Context context, AttributeSet attrs, 	int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		// On the first draw, add the shade view and size it to this layout once laid out
		if(shadeAdded == false){
			shadeAdded = true;
			shadeView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.illustrate_relative_shade_view, null);
			// Adding a child requests a new layout pass, which the listener below waits for.
			addView(shadeView);

			this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				// Per-listener flag, so the sizing runs once even if the callback fires again
				// before removal.
				boolean laidOut = false;
				@Override
				public void onGlobalLayout() {
					if (!laidOut) {
						laidOut = true;
						
						// The cast holds because addView gives the child
						// RelativeLayout.LayoutParams, this being a RelativeLayout.
						LayoutParams params = (LayoutParams) shadeView.getLayoutParams();
						params.width = getWidth();
						params.height = getHeight();
						shadeView.setLayoutParams(params);
						// Removing the listener stops later layouts from resizing the shade.
						getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				}
			});
		}
	}
}
