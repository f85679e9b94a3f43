/*
 * Replaces every brace-wrapped span in HTML with an anchor whose target and text are the span's
 * inner text.
 */
package com.torrolix.qiyue.update;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化连接
 */
final public class LinkFormatter {
    private static List<String> linkMatches = null;

    public static String formatLinks(String html) {
        if (linkMatches == null) {
            linkMatches = new ArrayList<String>();
        } else {
            linkMatches.clear();
        }

        // Needs at least one non-"}" character between braces, so braces do not nest and "{}" is
        // left as is.
        String regex = "\\{[^}]+\\}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            String temp = matcher.group(0);
            linkMatches.add(temp);
        }

        if (linkMatches.size() > 0) {
            for (int i = 0; i < linkMatches.size(); i++) {
                // String.replace swaps every copy, so a repeated span is already gone when its
                // duplicate entry comes up.
                html = html.replace(linkMatches.get(i), buildLink(linkMatches.get(i)));
            }
            return html;
        } else {
            return html;
        }
    }

    private static String buildLink(String originStr) {
        String subStr = "";
        int start = 0;
        int end = 0;
        while (start != -1 && end != -1) {
            try {
                // For "{abc}" the first pass sets subStr to "abc"; the next finds no later "}",
                // its substring throws and the break keeps "abc", giving <a href="abc">abc</a>.
                start = originStr.indexOf("{", start) + 1;
                end = originStr.indexOf("}", end + 1);
                subStr = originStr.substring(start, end);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        return "<a href=\"" + subStr + "\">" + subStr + "</a>";
    }
}
