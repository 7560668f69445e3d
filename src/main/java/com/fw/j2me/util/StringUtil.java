/*
 * Static string helpers: an emptiness check, a number check, splitting on one character, and plain
 * substring replacement built with StringBuffer; format fills %s placeholders in order through
 * replaceFirst.
 */
package com.fw.j2me.util;

import java.util.Vector;

/**
 * 字符处理类
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * 判断一个字符串是否为空字符串
     *
     * @param str
     * @return true:空串，false:不是空串
     */
    public static boolean isEmpty(String str) {
        return (null == str || str.length() == 0);
    }

    /**
     * 判断字符串是否全为数字
     *
     * @param str
     * @return
     */
    public static boolean isDigit(String str) {
        // Accepts whatever Long.parseLong accepts, so a leading minus passes while null, empty
        // text and values beyond the long range fail. Example: "-12" gives true and "12a" gives
        // false.
        try {
            Long.parseLong(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 分割字符一指定字符为界分割字符串,结果包含有空字符<br> "1;;;b;c;;;"保存到数组中之后将是:<br> 1 b c<br> 5
     *
     * @param value 要进行分割的字符串
     * @param separator 定义的分割符
     * @return 如果源字符为null或为空则返回null, 否则返回分割后的字符串数组
     */
    public static String[] split(String value, char separator) {
        if (value == null || value.length() == 0) {
            return null;
        }

        String[] resStr = null;
        int startIndex = 0;
        int endIndex = 0;
        Vector vecTemp = new Vector();
        int len = value.length();

        // 剔除字符串末尾的重复字串
        endIndex = len - 1;
        // Drops every trailing separator, so "1;;;b;c;;;" becomes "1;;;b;c" and ";;" becomes "".
        // Separators inside are kept.
        while (value.charAt(endIndex) == separator) {
            if (endIndex == 0 || value.charAt(endIndex) != value.charAt(endIndex - 1)) {
                value = value.substring(0, endIndex);
                break;
            }
            --endIndex;
        }

        endIndex = 0;
        len = value.length();
        // Each separator closes the token before it, and the last character closes the final
        // token, so empty tokens between separators are kept. Example: "1;;;b;c" gives "1", "",
        // "", "b", "c", and ";a" gives "", "a".
        for (int i = 0; i < len; i++) {
            if ((value.charAt(i) == separator) || (i == len - 1)) {
                endIndex = (i != len - 1 ? i : i + 1);
                vecTemp.addElement(value.substring(startIndex, endIndex));

                startIndex = endIndex + 1;
            }
        }
        // Reached when the input held only separators, which the trimming left empty.
        if (vecTemp.size() <= 0) {
            return null;
        } else {
            resStr = new String[vecTemp.size()];
            vecTemp.copyInto(resStr);
            return resStr;
        }
    }

    /**
     * 用参数替换指定的占位符
     *
     * @param fmtStr 要格式化的字符串
     * @param args 格式化的参数
     * @return 替换完毕之后返回
     */
    public static String format(String fmtStr, Object[] args) {
        // Each argument replaces the first %s still left. Example: "%s-%s" with {"a", "b"} gives
        // "a-b". Surplus arguments change nothing, and missing ones leave %s in place.
        for (int i = 0; i < args.length; i++) {
            fmtStr = replaceFirst(fmtStr, "%s", args[i].toString());
        }
        return fmtStr;
    }

    /**
     * 字符串替换
     *
     * @param oldStr
     * @param pattern
     * @param replacement
     * @return
     */
    public static String replaceString(String oldStr, String pattern, String replacement) {
        if (null == oldStr) {
            return oldStr;
        }
        StringBuffer sb = new StringBuffer();
        int iStart = 0, idx = 0;
        // Matches are taken left to right without overlap. Example: "aaa" with "aa" replaced by
        // "b" gives "ba".
        while ((idx = oldStr.indexOf(pattern, iStart)) != -1) {
            sb.append(oldStr.substring(iStart, idx)).append(replacement);
            iStart = idx + pattern.length();
        }
        sb.append(oldStr.substring(iStart));
        return sb.toString();
    }

    /**
     * 字符串替换
     *
     * @param oldStr
     * @param pattern
     * @param replacement
     * @return
     */
    private static String replaceFirst(String oldStr, String pattern, String replacement) {
        if (null == oldStr) {
            return oldStr;
        }
        StringBuffer sb = new StringBuffer();
        int iStart = 0, idx = 0;

        // Only the first match is replaced; with no match the text comes back unchanged.
        idx = oldStr.indexOf(pattern, iStart);
        if (-1 != idx) {
            sb.append(oldStr.substring(iStart, idx)).append(replacement);
            iStart = idx + pattern.length();
        }

        sb.append(oldStr.substring(iStart));
        return sb.toString();
    }

    /**
     * 字符串替换
     *
     * @param oldStr
     * @param pattern
     * @param replacement
     * @return
     */
    public static String replaceLast(String oldStr, String pattern, String replacement) {
        if (null == oldStr) {
            return oldStr;
        }
        StringBuffer sb = new StringBuffer();
        int iStart = 0, idx = -1, temp = 0;
        // Steps through the matches left to right without overlap and keeps the last one. Example:
        // "a.b.c" with "." replaced by "-" gives "a.b-c", and "aaa" with "aa" replaced by "b"
        // gives "ba".
        while ((temp = oldStr.indexOf(pattern, iStart)) != -1) {
            idx = temp;
            iStart = idx + pattern.length();
        }
        // 未找到时原样返回
        if (idx == -1) {
            return oldStr;
        }
        sb.append(oldStr.substring(0, idx)).append(replacement);
        sb.append(oldStr.substring(iStart));
        return sb.toString();
    }
}
