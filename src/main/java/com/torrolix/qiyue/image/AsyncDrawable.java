/*
 * A placeholder drawable that lets an ImageView lead back to its pending load task, which
 * ImageLoader.getBitmapWorkerTask reads.
 */
package com.torrolix.qiyue.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {

    private final WeakReference<BitmapWorkerTask> taskRef;

    public AsyncDrawable(Resources resources, Bitmap bitmap,
                         BitmapWorkerTask task) {
        super(resources, bitmap);

        // Held weakly, so getTask returns null once the task has been collected.
        taskRef = new WeakReference<BitmapWorkerTask>(task);
    }

    /**
     * Gets the task object.
     *
     * @return task
     */
    public final BitmapWorkerTask getTask() {
        return taskRef.get();
    }
}
