package com.fw.j2me.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import javax.microedition.io.Connection;

/**
 * Helpers shared by the engine and the pages: empty checks, URL and text conversion, content types,
 * sizes, durations, sleeping and quiet closing.
 */
public final class MiscUtil {

    private MiscUtil() {
    }

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }

    public static boolean isEmpty(Object[] array) {
        return (null == array || array.length == 0);
    }

    public static boolean isEmpty(byte[] array) {
        return (null == array || array.length == 0);
    }

    /**
     * Replaces every non-overlapping occurrence of pattern, left to right.
     */
    public static String replaceString(String src, String pattern, String replacement) {
        return StringUtil.replaceString(src, pattern, replacement);
    }

    /**
     * Encodes a URL query value: the UTF-8 bytes, with A-Z a-z 0-9 - _ . * kept and every other
     * byte written as %XX. null gives "".
     */
    public static String encodeUrl(String str) {
        if (null == str) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = str.getBytes("UTF-8");
        } catch (IOException e) {
            bytes = str.getBytes();
        }
        StringBuffer sb = new StringBuffer();
        String hex = "0123456789ABCDEF";
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_'
                    || b == '.' || b == '*') {
                sb.append((char) b);
            } else {
                sb.append('%').append(hex.charAt(b >> 4)).append(hex.charAt(b & 0xf));
            }
        }
        return sb.toString();
    }

    /**
     * Turns %XX runs back into UTF-8 text; '+' and a malformed '%' stay as they are. null gives
     * null.
     */
    public static String decodeUrl(String str) {
        if (null == str || str.indexOf('%') < 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                int hi = (c == '%' && i + 2 < str.length()) ? Character.digit(str.charAt(i + 1), 16) : -1;
                int lo = (hi >= 0) ? Character.digit(str.charAt(i + 2), 16) : -1;
                if (lo >= 0) {
                    out.write(hi * 16 + lo);
                    i += 2;
                } else {
                    byte[] b = String.valueOf(c).getBytes("UTF-8");
                    out.write(b, 0, b.length);
                }
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return str;
        }
    }

    /**
     * @return the text after the last '/', or the whole URL when it has none
     */
    public static String getFileNameFromUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * @return the MIME type for the file extension, never null; video/3gpp when it is unknown
     */
    public static String guessContentType(String url) {
        String name = (null == url) ? "" : url.toLowerCase();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String[][] types = { { "3gp", "video/3gpp" }, { "3gpp", "video/3gpp" }, { "3g2", "video/3gpp2" },
                { "mp4", "video/mp4" }, { "m4v", "video/mp4" }, { "mpg", "video/mpeg" }, { "mpeg", "video/mpeg" } };
        for (int i = 0; i < types.length; i++) {
            if (types[i][0].equals(ext)) {
                return types[i][1];
            }
        }
        return "video/3gpp";
    }

    /**
     * @return a short size label in decimal units, such as "345K" or "2.3M"; "0K" when negative
     */
    public static String getSizeStr(long bytes) {
        if (bytes < 1000000) {
            return (bytes < 0 ? 0 : bytes / 1000) + "K";
        }
        long tenths = bytes / 100000;
        return (tenths / 10) + "." + (tenths % 10) + "M";
    }

    /**
     * @return true if the text is not empty and holds digits only
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * Turns "mm:ss", "h:mm:ss" or plain seconds into microseconds, the unit of Player times.
     *
     * @return the duration, or -1 (Player.TIME_UNKNOWN) when the text is null or unreadable
     */
    public static long string2Duration(String str) {
        if (isEmpty(str)) {
            return -1;
        }
        long seconds = 0;
        int start = 0;
        try {
            while (true) {
                int colon = str.indexOf(':', start);
                String part = str.substring(start, colon < 0 ? str.length() : colon).trim();
                seconds = seconds * 60 + Integer.parseInt(part);
                if (colon < 0) {
                    break;
                }
                start = colon + 1;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return seconds * 1000000L;
    }

    /**
     * Turns microseconds into "mm:ss", or "h:mm:ss" from one hour up; negative gives "00:00".
     */
    public static String duration2String(long micros) {
        long seconds = (micros < 0) ? 0 : micros / 1000000L;
        String text = twoDigits(seconds / 60 % 60) + ":" + twoDigits(seconds % 60);
        return (seconds >= 3600) ? (seconds / 3600) + ":" + text : text;
    }

    private static String twoDigits(long n) {
        return (n < 10 ? "0" : "") + n;
    }

    /**
     * @return the local time as HH:mm:ss.SSS
     */
    public static String getClientTime() {
        Calendar c = Calendar.getInstance();
        int ms = c.get(Calendar.MILLISECOND);
        return twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE)) + ":"
                + twoDigits(c.get(Calendar.SECOND)) + "." + (ms < 100 ? "0" : "") + twoDigits(ms);
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }

    public static void close(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
        }
    }

    public static void close(OutputStream out) {
        try {
            if (out != null) {
                out.close();
            }
        } catch (IOException e) {
        }
    }

    public static void close(Connection conn) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (IOException e) {
        }
    }
}
