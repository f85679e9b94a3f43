/*
 * Base for an image that can be decoded to a Bitmap; BitmapWorkerTask calls decode from its
 * doInBackground.
 */
package com.torrolix.qiyue.image;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class ImageSource {

    /**
     * Context
     */
    protected Context context;

    public ImageSource(Context context) {
        this.context = context;
    }

    /**
     * Decode bitmap
     *
     * @return decoded bitmap
     */
    public abstract Bitmap decode();
}
