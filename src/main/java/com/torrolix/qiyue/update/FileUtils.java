/*
 * Collects static helpers for storage paths, directory size and deletion, asset copying, hashing,
 * size formatting and stream closing. Several path helpers create their folder on use and change
 * behaviour when external storage is not mounted: getAppDir falls back to a fixed sdcard path,
 * getImageCacheDir to internal cache, getCrashDirPath to null. closeQuietly is how BitmapUtils and
 * FileLogger release streams without propagating IOException.
 */
package com.torrolix.qiyue.update;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.torrolix.qiyue.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;

/**
 * 文件工具类
 */
public final class FileUtils {
    private static String downloadDir = "/Kuihuabaodian/Qiyue2/download/";

    /**
     * 递归删除文件/文件夹
     */
    public static final void deleteRecursively(final File file) {
        // Children go first because File.delete fails on a directory that still has entries; when
        // listFiles returns null only the folder itself is tried.
        if (file.isFile()) {
            file.delete();
        } else {
            final File[] files = file.listFiles();
            if (files != null) {
                for (final File childFile : files) {
                    deleteRecursively(childFile);
                }
            }
            file.delete();
        }
    }

    /**
     * 获取Dir文件夹大小
     */
    public static long getDirSize(File dir) {
        long size = 0;
        // A plain file yields its length and an empty or unlistable directory yields 0; subfolders
        // add their sizes recursively.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        size += getDirSize(files[i]);
                    } else {
                        size += files[i].length();
                    }
                }
            } else {
                return 0;
            }
        } else {
            size = dir.length();
        }
        return size;

    }

    /**
     * 将Assets中db目录下的文件依次写入指定的数据库文件
     */
    public static void copyAssetsDatabase(Context context, File databaseFile) {
        File dir = databaseFile.getParentFile();
        if (!dir.exists())
            dir.mkdirs();

        AssetManager am = context.getAssets();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Every file under the assets folder "db" is appended to the one target file in the
            // order list returns them; opening the target truncates any earlier content.
            String[] files = am.list("db");
            fos = new FileOutputStream(databaseFile);
            for (String name : files) {
                File file = new File("db" + File.separator + name);
                is = am.open(file.getPath());
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                // Each part's stream is closed after copying; the finally block closes whatever
                // was open if a read or write throws midway.
                closeQuietly(is);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(fos);
        }
    }

    /**
     * 获得统一的用于图片缓存的路径
     */
    public static File getImageCacheDir(Context context) {
        String cachePath = null;
        // Internal cache is used only when external storage is missing and either the platform
        // predates Gingerbread or the storage is removable; otherwise the external cache is
        // preferred, falling back to internal when it cannot be obtained.
        if (!isSdCardMounted() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD || Environment.isExternalStorageRemovable())) {
            cachePath = context.getCacheDir().getPath();
        } else {
            cachePath = (getExternalCacheDir(context) == null) ? context.getCacheDir().getPath() :
                    getExternalCacheDir(context).getPath();
        }
        File file = new File(cachePath + File.separator + "imageCache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取工作目录
     */
    public static File getAppDir() {
        String dir = null;
        if (isSdCardMounted()) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // Without mounted external storage this fixed path still serves as the base.
            dir = "/mnt/sdcard";
        }

        String appDirPath = dir + File.separator + ".Torrolix/.QiYue2";

        File appDir = new File(appDirPath);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir;
    }

    /**
     * 获取崩溃日志存放路径
     */
    public static String getCrashDirPath() {
        String crashDirPath = null;
        // Returns null when external storage is not mounted; unlike getAppDir, the folder is not
        // created here.
        if (isSdCardMounted()) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            crashDirPath = rootPath + File.separator + "Kuihuabaodian/QiYue2" + File.separator + "CrashDir";
        }

        return crashDirPath;
    }

    /**
     * 获得外部存储卡是否可用
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private static File getExternalCacheDir(Context context) {
        File dir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            dir = context.getExternalCacheDir();
        }
        // Builds the usual Android/data/<package>/cache path under external storage and returns
        // null if it neither exists nor can be made.
        if (dir == null) {
            String dirPath = "/Android/data/" + context.getPackageName() + "/cache/";
            String extPath = Environment.getExternalStorageDirectory().getPath();
            dir = new File(extPath + dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                dir = null;
            }
        }
        return dir;
    }

    /**
     * 计算MD5
     *
     * @param s
     * @return md5-16
     */
    public static String md5Hash(String s) {
        String md5_16 = "";

        // Null or empty input returns the empty string, as does a missing MD5 algorithm.
        if (TextUtils.isEmpty(s)) {
            return md5_16;
        }

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s.getBytes());
            byte[] hash = md5.digest();

            StringBuffer hex = new StringBuffer("");
            for (int i = 0; i < hash.length; i++) {
                int b = 0xFF & hash[i];
                // Bytes below 0x10 get a leading zero so each byte is two digits and the 16-byte
                // digest gives 32 characters, of which characters 8 to 23 are kept.
                if (b < 0x10) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(b));
            }

            md5_16 = hex.toString();

            // md5_16 32 -> substring 16
            md5_16 = md5_16.substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5_16;
    }

    /**
     * 打开一个外部地址
     */
    public static void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Shows a chooser for the VIEW intent; if no app can handle it or any other exception
            // occurs, a toast reports it instead.
            context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.
                    guide_page_down_load_tip)));
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.getInstance(context).showToast(R.string.error_no_app_support);
        }
    }

    /**
     * 格式化单位
     * 单位有KB,MB,GB
     */
    public static String formatFileSize(Long size) {

        // Null and zero both give "0KB".
        if (size == null || size == 0) {
            return "0KB";
        }

        StringBuilder res = new StringBuilder();
        NumberFormat df = NumberFormat.getInstance();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);
        // Above 1024*1024*1000 bytes prints GB and above 1024*1000 prints MB, divided by powers of
        // 1024 with exactly two decimals in the default locale. Example: 1,500,000 bytes prints
        // 1.43MB; 500 bytes prints 0.49KB.
        if (size > 1024 * 1024 * 1000L) {
            res.append(df.format((float) size / (1024 * 1024 * 1024))).append("GB");
        } else if (size > 1024 * 1000L) {
            res.append(df.format((float) size / (1024 * 1024))).append("MB");
        } else {
            res.append(df.format((float) size / 1024)).append("KB");
        }
        return res.toString();
    }

    public static void closeQuietly(InputStream closeable) {
        // Null is ignored and close failures are only printed, so this fits in finally blocks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeQuietly(OutputStream closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getDownloadDir() {
        return downloadDir;
    }
}
