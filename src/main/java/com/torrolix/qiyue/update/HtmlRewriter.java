/*
 * Turns brace-wrapped links into anchors first, then points image sources at local files.
 */
package com.torrolix.qiyue.update;

/**
 * Html内容重写的工具类
 */
final public class HtmlRewriter {
    /**
     * 重写Html内容,包含重写Link和重写Image
     */
    public static String rewriteHtml(String html, String root) {
        return BitmapUtils.rewriteImageUrls(LinkFormatter.formatLinks(html), root);
    }
}
