/*
 * Decodes an image from a path, scaled to a requested size or at full size, through BitmapUtils.
 */
package com.torrolix.qiyue.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrolix.qiyue.update.BitmapUtils;

public final class ScaledImageSource extends ImageSource {

    private boolean isFromApp;
    private int width;
    private int height;
    /**
     * Bitmap path
     */
    protected String path;

    public ScaledImageSource(Context context, String path, boolean isFromApp, int width,
                             int height) {
        super(context);

        this.path = path;
        this.isFromApp = isFromApp;
        this.width = width;
        this.height = height;
    }

    /**
     * @see com.torrolix.qiyue.image.ImageSource#decode()
     */
    @Override
    public final Bitmap decode() {
        Bitmap bitmap = null;
        // A width of 0 means no size is known, so the whole bitmap is decoded.
        if (width != 0) {
            // 宽度过小时使用最小尺寸
            if (width < 197) {
                // Any width under 197 replaces both sizes with 197x150, whatever height was given,
                // so 120x300 becomes 197x150. The fields change, so a second decode keeps that
                // size.
                width = 197;
                height = 150;
            }
            bitmap = BitmapUtils.decodeSampledBitmap(context, path, isFromApp, width, height);
        } else {
            bitmap = BitmapUtils.decodeBitmap(context, path, isFromApp);
        }

        return bitmap;
    }
}
