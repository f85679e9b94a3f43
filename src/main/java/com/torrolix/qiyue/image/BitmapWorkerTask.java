/*
 * A task that decodes one image source, caches the bitmap and shows it only if the ImageView is
 * still bound to this task. The view is held weakly, so a pending task does not keep it alive.
 */
package com.torrolix.qiyue.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapWorkerTask extends BackgroundTask {

    /**
     * Loader
     */
    final ImageLoader loader;
    /**
     * BitmapSource
     */
    private ImageSource source;
    /**
     * Load type and URL
     */
    String key;
    /**
     * 弱引用的{@link ImageView}，可避免内存溢出问题。而且，应该要检查ImageView包含的下载图片。View可能被回收。
     */
    private final WeakReference<ImageView> imageViewRef;

    /**
     * Default constructor.
     */
    public BitmapWorkerTask(ImageLoader imageLoader, ImageSource source,
                            String key, ImageView imageView) {
        super();

        loader = imageLoader;
        this.source = source;
        // key is the load type number followed by the URL; it names the cache entry, and
        // cancelPotentialWork compares it to decide whether to cancel this task.
        this.key = key;

        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }

    /**
     * @see com.torrolix.qiyue.image.BackgroundTask#doInBackground()
     */
    @Override
    protected final Object doInBackground() {
        // A null decode result is returned without being cached.
        final Bitmap bitmap = source.decode();
        if (bitmap != null) {
            ImageLoader.addBitmapToMemoryCache(key, bitmap);
        }

        return bitmap;
    }

    /**
     * @see com.torrolix.qiyue.image.BackgroundTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        final Bitmap bitmap = (Bitmap) result;

        super.onPostExecute(bitmap);
        ImageView imageView = imageViewRef.get();

        BitmapWorkerTask bitmapWorkerTask = ImageLoader.getBitmapWorkerTask(imageView);

        // 仅当此异步任务是与ImageView关联的异步任务时，才去设置位图。
        if (this != bitmapWorkerTask) {
            // If the view was rebound to another load, or was collected so the lookup gave null,
            // the bitmap is dropped.
            imageView = null;
        }

        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
