/*
 * Rewrites image sources in HTML to local file URLs and decodes bitmaps either from APK assets or
 * from the app folder on external storage. The decode methods pick their source by the isFromApp
 * flag, the same flag getImageRoot uses, so an imgPath must be relative to whichever root is
 * picked. Sampled decoding first reads only the image bounds, derives a power-of-two inSampleSize
 * from them in calculateInSampleSize, then decodes again at that reduced size.
 */
package com.torrolix.qiyue.update;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 位图的工具类
 */
final public class BitmapUtils {
    /**
     * Shared by every call to rewriteImageUrls and cleared at its start, so it only holds the
     * distinct sources of the current HTML.
     */
    private static List<String> imageUrls;

    /**
     * 改写出现在Html中的图片链接的Uri
     */
    public static String rewriteImageUrls(String html, String root) {
        if (imageUrls == null) {
            imageUrls = new ArrayList<String>();
        } else {
            imageUrls.clear();
        }
        String subStr = "";
        // Matches each img tag and captures its src value, quoted with either single or double
        // quotes.
        String regex = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            // 得到<img />的src
            subStr = matcher.group(1);
            // A source used twice is rewritten once, as replace already covers every copy.
            if (!imageUrls.contains(subStr)) {
                imageUrls.add(subStr);
            }
        }
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                String imageName = imageUrls.get(i);
                if (imageUrls.get(i).startsWith("http://img.ios.d.cn")) {
                    imageName = imageUrls.get(i).substring(19);
                }
                html = html.replace(imageUrls.get(i), "file://" + root + imageName);
            }
            return html;
        } else {
            return html;
        }
    }

    /**
     * 根据所选的图片是来自APP内置还是SDCard外部获取图片展示的根路径
     *
     * @param isFromApp
     * @return 返回路径
     */
    public static String getImageRoot(boolean isFromApp) {
        // False gives the app folder from FileUtils.getAppDir and true the fixed /android_asset
        // path; neither ends with a separator, so callers pass paths starting with one.
        return !isFromApp ? FileUtils.getAppDir().toString() : "/android_asset";
    }

    /**
     * 以普通方式从Assets中获取图片
     */
    public static Bitmap decodeAssetBitmap(Context context, String imgPath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {
            // AssetManager paths are relative, so a leading separator from the file-path form is
            // dropped.
            if (imgPath.startsWith(File.separator)) {
                imgPath = imgPath.substring(1);
            }

            AssetManager am = context.getResources().getAssets();

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inDither = false;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // Scratch buffer for the decoder; the result stays null when the path is empty, the
            // asset cannot be opened or decoding fails.
            opt.inTempStorage = new byte[32 * 1024];

            try {
                InputStream in = am.open(imgPath);
                bitmap = BitmapFactory.decodeStream(in,
                        null, opt);
                FileUtils.closeQuietly(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 以普通方式从SDCard或者Assets中获取图片
     *
     * @see #getImageRoot(boolean)
     */
    public static Bitmap decodeBitmap(Context context, String imgPath, boolean isFromApp) {
        // The file branch joins the app folder and imgPath directly, so imgPath must begin with a
        // separator, e.g. "/img/a.png".
        return isFromApp ? decodeAssetBitmap(context, imgPath) :
                BitmapFactory.decodeFile(getImageRoot(false) + imgPath);
    }

    /**
     * 以经过采样之后的方式从SDCard或者Assets中获取图片
     */
    public static Bitmap decodeSampledBitmap(Context context, String imgPath, boolean isFromApp,
                                             int reqWidth, int reqHeight) {
        return isFromApp ? decodeSampledAssetBitmap(context, imgPath, reqWidth, reqHeight) :
                decodeSampledFileBitmap(getImageRoot(false) + imgPath, reqWidth, reqHeight);
    }

    /**
     * 获取在采样的时候的缩放因子
     *
     * @param options   导入的选项,包括原始宽高等
     * @param reqWidth  请求的宽度
     * @param reqHeight 请求的高度
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始宽高
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images within both requested sides keep 1. Example: 4000x3000 with request 400x300
        // halves to 2000x1500; the loop doubles to 2, 4, 8 and stops once 2000/8 = 250 is not
        // above 400. The remaining 187,500 pixels are under the cap of 360,000, so the result is
        // 8.
        if (height > reqHeight || width > reqWidth) {
            // 计算采样中的最大宽高, 其值为2的indexSampleSize倍数
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            // Sampling divides each side by inSampleSize, so the pixel count by its square.
            long totalPixels = (long) width * height / (inSampleSize * inSampleSize);

            final long totalReqPixelsCap = reqWidth * reqHeight * 3;

            // 像素总数仍超过请求像素的3倍时,继续增大采样率
            while (totalPixels > totalReqPixelsCap) {
                totalPixels /= 4;
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 以经过采样之后的方式从Assets中取图片
     */
    private static Bitmap decodeSampledAssetBitmap(Context context, String imgPath, int reqWidth,
                                                   int reqHeight) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {
            if (imgPath.startsWith(File.separator)) {
                imgPath = imgPath.substring(1);
            }

            AssetManager am = context.getResources().getAssets();
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                InputStream in = am.open(imgPath);
                BitmapFactory.decodeStream(in, null, options);
                FileUtils.closeQuietly(in);

                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

                options.inJustDecodeBounds = false;
                in = am.open(imgPath);
                bitmap = BitmapFactory.decodeStream(in, null, options);
                FileUtils.closeQuietly(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 以经过采样之后的方式从SDCard中取图片
     */
    private static Bitmap decodeSampledFileBitmap(String imgPath, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imgPath)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Same two-pass decode as the asset variant; any exception leaves the result null.
                BitmapFactory.decodeFile(imgPath, options);

                options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imgPath, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
