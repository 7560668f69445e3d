/*
 * Decodes Base64 text six bits at a time: each alphabet character is shifted into bits, and every
 * fourth one flushes three bytes; other characters are skipped and the first '=' ends the input.
 */
package com.fw.j2me.util;

import java.io.ByteArrayOutputStream;

/**
 * Base64 (RFC 2045) decoding; white space and line breaks in the input are skipped.
 */
public final class Base64 {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    private Base64() {
    }

    /**
     * @return the decoded bytes; decoding stops at the '=' padding
     */
    public static byte[] decode(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bits = 0;
        int count = 0;
        for (int i = 0; i < in.length && in[i] != '='; i++) {
            int v = ALPHABET.indexOf((char) in[i]);
            if (v < 0) {
                continue;
            }
            bits = (bits << 6) | v;
            count++;
            if (count == 4) {
                out.write(bits >> 16);
                out.write(bits >> 8);
                out.write(bits);
                bits = 0;
                count = 0;
            }
        }
        // A tail of three characters holds 18 bits, which is two bytes plus 2 spare bits, hence
        // the shifts of 10 and 2; a tail of two holds 12 bits, which is one byte plus 4.
        if (count == 3) {
            out.write(bits >> 10);
            out.write(bits >> 2);
        } else if (count == 2) {
            out.write(bits >> 4);
        }
        return out.toByteArray();
    }
}
