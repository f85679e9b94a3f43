/*
 * Loads images into ImageViews, first from an LRU memory cache and otherwise through a
 * BitmapWorkerTask that runs an ImageSource. loadImage either loads at once or waits for the
 * view's first layout to learn its size. startLoad cancels any different task bound to the view
 * and binds the new one through an AsyncDrawable, and the task later calls back into
 * getBitmapWorkerTask and addBitmapToMemoryCache. The cache is static and shared by all loaders,
 * while the requested size belongs to each instance.
 */
package com.torrolix.qiyue.image;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.torrolix.qiyue.R;

public class ImageLoader {
    public static final String TAG = ImageLoader.class.getSimpleName();

    /**
     * Built by the first constructor call and reused after that; keys are the type number followed
     * by the URL.
     */
    static LruCache<String, Bitmap> memoryCache = null;

    /**
     * 默认显示图片
     */
    private Bitmap placeholder;
    /**
     * Context
     */
    private Context context;
    /**
     * Resources
     */
    protected Resources resources;

    /**
     * Stays 0 until a layout callback measures a view; from then on every scaled load from this
     * loader uses that first size.
     */
    int reqWidth = 0;

    int reqHeight = 0;

    private ImageLoader(Context context) {
        this.context = context;

        resources = context.getResources();

        if (memoryCache == null) {
            final ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            // 内存缓存大小为应用可用内存的1/8（字节）
            int cacheSize = (1024 * 1024 * am.getMemoryClass()) / 8;
            // With a memory class of 64 MB the limit is 64*1024*1024/8 = 8,388,608 bytes. sizeOf
            // counts bytes, so a 100x50 ARGB_8888 bitmap costs 400*50 = 20,000.
            memoryCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }
    }

    /**
     * Create an image loader
     *
     * @param context
     * @return image loader
     */
    public synchronized static ImageLoader from(Context context) {
        // Each call builds a new loader, so only the cache is shared between callers, not reqWidth
        // and reqHeight.
        return new ImageLoader(context);
    }

    /**
     * 显示图片
     *
     * @param imageUrl
     */
    public final void display(ImageView imageView, final String imageUrl) {
        // Type 1 loads the full image by URL and needs no view size.
        loadImage(imageView, 1, imageUrl, false);
    }

    /**
     * 显示图片
     *
     * @param imageUrl
     * @param isFromApp
     */
    public final void display(ImageView imageView, final String imageUrl, boolean isFromApp) {
        // Type 2 loads a copy scaled to the view's measured size.
        loadImage(imageView, 2, imageUrl, isFromApp);
    }

    /**
     * 加载图片
     *
     * @param imageUrl
     */
    private void loadImage(final ImageView view, final int type, final String imageUrl, final boolean isFromApp) {
        // An empty or null URL returns at once and leaves the view's image and tag unchanged.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // The view remembers its latest URL, so a layout listener left from an earlier bind loads
        // nothing.
        view.setTag(R.id.image_url, imageUrl);
        // 先尝试从内存缓存读取图片; full-size and scaled copies of a URL are cached apart by type
        Bitmap bitmap = memoryCache.get(type + imageUrl);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            // Type 1 never waits for layout; type 2 waits only until this loader has a nonzero
            // width and height.
            if (reqWidth > 0 && reqHeight > 0 || type == 1) {
                startLoad(view, type, imageUrl, isFromApp, reqWidth, reqHeight);
            } else {
                // 设置回调动作
                ViewTreeObserver observer = view.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // Only the first measured size is stored on the loader, and later layouts
                        // reuse it.
                        if (reqWidth == 0) {
                            reqWidth = view.getMeasuredWidth();
                            reqHeight = view.getMeasuredHeight();
                        }

                        if (imageUrl.equals(view.getTag(R.id.image_url))) {
                            startLoad(view, type, imageUrl, isFromApp, reqWidth, reqHeight);
                        }

                        // The listener removes itself after one run, using the method name that
                        // each API level provides.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    final void startLoad(final ImageView view, final int type, final String imageUrl, final boolean isFromApp, int reqWidth,
                   int reqHeight) {
        // 启动异步加载任务
        if (cancelPotentialWork(view, type + imageUrl)) {
            ImageSource source = null;
            switch (type) {
                case 1:
                    source = new UrlImageSource(context, imageUrl);
                    break;
                case 2:
                    source = new ScaledImageSource(context, imageUrl, isFromApp, reqWidth, reqHeight);
                    break;
            }

            // The AsyncDrawable placed in the view lets later calls find this task from the view;
            // the view shows it until the task sets the bitmap.
            BitmapWorkerTask task = new BitmapWorkerTask(this, source, type + imageUrl, view);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, placeholder, task);
            view.setImageDrawable(asyncDrawable);
            task.execute();
        }
    }

    /**
     * 已绑定{@link ImageView}的任务。
     *
     * @param imageView
     * @return 任务
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        // Returns null for a null view, for a drawable that is not an AsyncDrawable, or when the
        // weak reference has lost the task.
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }

        return null;
    }

    /**
     * 取消当前{@link ImageView}绑定的URL不同的任务。
     *
     * @param imageView
     * @param key
     * @return 需要启动新任务则返回true，相同URL已在加载则返回false
     */
    static boolean cancelPotentialWork(ImageView imageView, String key) {
        // With no bound task the result is true; a bound task with a null or different key is
        // cancelled and the result is also true.
        boolean result = true;
        BitmapWorkerTask task = getBitmapWorkerTask(imageView);
        if (task != null) {
            if (task.key != null && task.key.equals(key)) {
                result = false;
            } else {
                // A different URL is bound to this view; cancel that task.
                task.cancel();
                Log.d(TAG, "cancelPotentialWork - cancelled work for " + key);
            }
        }

        return result;
    }

    /**
     * 将图片加入内存缓存
     */
    static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Null keys, null bitmaps and calls made before any loader has built the cache are
        // ignored.
        if (key != null && bitmap != null && memoryCache != null) {
            memoryCache.put(key, bitmap);
        }
    }
}
