/*
 * Formats epoch milliseconds with a caller-given pattern, returning null for a time of 0 or when
 * formatting throws.
 */
package com.torrolix.qiyue.update;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date的工具类
 */
public final class DateUtils {
    /**
     * @param time    时间
     * @param pattern 模式
     * @return 转换之后的字符串
     */
    public static String formatDate(long time, String pattern) {
        String value = null;
        if (0 == time) {
            return value;
        }

        // Locale.CHINA fixes locale-dependent text such as month and weekday names regardless of
        // device settings.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(time);
        try {
            value = sdf.format(date);
        } catch (Exception e) {

        }

        return value;
    }
}
