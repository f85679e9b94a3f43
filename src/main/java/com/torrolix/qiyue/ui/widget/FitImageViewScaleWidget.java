package com.torrolix.qiyue.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitImageViewScaleWidget extends ImageView{
	private int bitmapWidth;
	private int bitmapHeight;

	public FitImageViewScaleWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readBitmapSize();
	}

	public FitImageViewScaleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		readBitmapSize();
	}

	public FitImageViewScaleWidget(Context context) {
		super(context);
		readBitmapSize();
	}
	
	/**
	 * Read at construction and at each measure. A background that is not a BitmapDrawable throws
	 * ClassCastException. With no background both sizes stay 0.
	 */
	private void readBitmapSize(){
		Drawable drawable = getBackground();
		if(drawable != null){
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			bitmapWidth = bitmap.getWidth();
			bitmapHeight = bitmap.getHeight();
		}
	}
	
	// Keeps the background bitmap's aspect ratio at the measured width
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		readBitmapSize();
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// A 640x320 bitmap at width 1080 gives height 540. With a zero size the result is NaN,
		// which casts to 0. The height spec is ignored.
		int height = (int) (bitmapHeight * width * 1.0F / bitmapWidth);

		setMeasuredDimension(width, height);
	}
}
