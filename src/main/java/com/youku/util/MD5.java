/*
 * Hashes a string's bytes, taken in the platform default charset, with MD5 and renders the digest
 * as lowercase hex. The shorter variants are fixed substrings of that 32-character hex string.
 */
package com.youku.util;

import com.fw.j2me.util.log.CntLog;

import java.security.MessageDigest;

public class MD5 {
    private static CntLog log = new CntLog("MD5");

    private MD5() {
    }

    /**
     * Returns null, after logging, if any exception occurs while digesting.
     */
    public static String get32bitMD5(String plainText) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] tmpD = plainText.getBytes();
            md.update(tmpD, 0, tmpD.length);
            byte[] b = new byte[128];
            // MD5 fills only 16 of the 128 bytes, and len is the count written, so the loop covers
            // 16 bytes.
            int len = md.digest(b, 0, b.length);
            StringBuffer buf = new StringBuffer("");
            int i;
            for (int offset = 0; offset < len; offset++) {
                i = b[offset];
                // The signed byte -6 becomes 250 and prints as "fa"; the value 10 gets padded to
                // "0a".
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(i));
            }
            result = buf.toString();
        } catch (Exception e) {
            log.debug("get32bitMD5 ", e);
        }
        return result;
    }

    public static String get16bitMD5(String plainText) {
        // Keeps hex characters 8 through 23, the middle 16.
        return get32bitMD5(plainText).substring(8, 24);
    }

    public static String get15bitUsername(String plainText) {
        // Keeps hex characters 9 through 23, 15 characters.
        return get32bitMD5(plainText).substring(9, 24);
    }
}
