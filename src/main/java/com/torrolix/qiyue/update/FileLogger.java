/*
 * Writes a timestamped text block to a file, replacing any earlier content, and reports whether it
 * succeeded.
 */
package com.torrolix.qiyue.update;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件的记录器
 */
final public class FileLogger {
    /**
     * 向文件写入内容
     *
     * @param content  写入的内容
     * @param outFile  日志输出的文件
     * @return 是否成功
     */
    public static boolean writeToFile(String content, final File outFile) {
        boolean written = false;
        // A null file, or null, empty or whitespace-only content, returns false without touching
        // the file.
        if (outFile != null && !TextUtils.isEmpty(content)
                && !TextUtils.isEmpty(content.trim())) {

            if (outFile.exists()) {
                // 删除旧文件
                outFile.delete();
            }
            // Locks on the File object, so only callers passing the same instance are serialized.
            synchronized (outFile) {
                // 以当前系统时间格式化后的字符串作为前缀
                String prefix = DateUtils.formatDate(System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm:ss")
                        + " : \r\n";
                FileOutputStream fos = null;
                try {
                    // A file without a parent yields null here; that exception is caught like any
                    // write failure and the method returns false.
                    outFile.getParentFile().mkdirs();
                    fos = new FileOutputStream(outFile, false);
                    // 覆盖写入文件
                    fos.write((prefix + content + "\r\n").getBytes());
                    fos.flush();
                    written = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeQuietly(fos);
                }
            }
        }

        return written;
    }
}
