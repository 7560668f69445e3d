/*
 * Stand-in for LWUIT's com.sun.lwuit.util.Resources (LWUIT is served by no registry). It reads a
 * plain-text resource file of its own format, not LWUIT's binary one.
 */
package com.sun.lwuit.util;

import com.sun.lwuit.Image;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A resource file in UTF-8 text, one entry a line; blank lines and lines starting with '#' are
 * skipped:
 * <ul>
 * <li>{@code theme NAME} starts a theme, {@code l10n BUNDLE LOCALE} a string table; the
 * {@code key=value} lines after it belong to it. The key is everything before the first '=' (so a
 * key may be a space) and "\n" in a value is a line break.</li>
 * <li>{@code image WIDTH HEIGHT AARRGGBB NAME} is a blank image of that size and colour (alpha 00
 * is transparent); {@code image /path.png NAME} loads a PNG from the class path. The name is the
 * rest of the line and may hold spaces.</li>
 * </ul>
 */
public class Resources {
    private Hashtable themes = new Hashtable();
    private Vector themeNames = new Vector();
    private Hashtable l10n = new Hashtable();
    private Hashtable images = new Hashtable();

    private Resources(String text) throws IOException {
        Hashtable section = null;
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            start = end + 1;
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] words = split(line);
            if (words[0].equals("theme")) {
                section = new Hashtable();
                themes.put(words[1], section);
                themeNames.addElement(words[1]);
            } else if (words[0].equals("l10n")) {
                section = new Hashtable();
                l10n.put(words[1] + "/" + words[2], section);
            } else if (words[0].equals("image")) {
                // The name is the rest of the line after the path or after the size and colour.
                int skip = words[1].startsWith("/") ? 2 : 4;
                int at = 0;
                for (int i = 0; i < skip; i++) {
                    at = line.indexOf(words[i], at) + words[i].length();
                }
                images.put(line.substring(at).trim(), words);
            } else if (section != null && line.indexOf('=') >= 0) {
                int eq = line.indexOf('=');
                section.put(line.substring(0, eq), unescape(line.substring(eq + 1)));
            } else {
                throw new IOException("Bad resource line: " + line);
            }
        }
    }

    /**
     * Opens a resource file from the class path.
     */
    public static Resources open(String path) throws IOException {
        InputStream in = Resources.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new Resources(new String(out.toByteArray(), "UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * @return the image of that name, or null if the file has none
     */
    public Image getImage(String id) {
        String[] words = (String[]) images.get(id);
        if (words == null) {
            return null;
        }
        if (words[1].startsWith("/")) {
            try {
                InputStream in = Resources.class.getResourceAsStream(words[1]);
                return (in == null) ? null : Image.createImage(in);
            } catch (IOException e) {
                return null;
            }
        }
        int w = Integer.parseInt(words[1]);
        int h = Integer.parseInt(words[2]);
        int colour = (int) Long.parseLong(words[3], 16);
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            argb[i] = colour;
        }
        return Image.createImage(argb, w, h);
    }

    public String[] getThemeResourceNames() {
        String[] names = new String[themeNames.size()];
        themeNames.copyInto(names);
        return names;
    }

    /**
     * @return a copy of the theme's properties, which the caller may change
     */
    public Hashtable getTheme(String id) {
        Hashtable t = (Hashtable) themes.get(id);
        Hashtable copy = new Hashtable();
        for (java.util.Enumeration e = t.keys(); e.hasMoreElements();) {
            Object k = e.nextElement();
            copy.put(k, t.get(k));
        }
        return copy;
    }

    /**
     * @return the strings of the bundle for the locale, or null if the file has none
     */
    public Hashtable getL10N(String id, String locale) {
        return (Hashtable) l10n.get(id + "/" + locale);
    }

    private static String[] split(String line) {
        Vector v = new Vector();
        int i = 0;
        while (i < line.length()) {
            while (i < line.length() && line.charAt(i) == ' ') {
                i++;
            }
            int j = line.indexOf(' ', i);
            if (j < 0) {
                j = line.length();
            }
            if (j > i) {
                v.addElement(line.substring(i, j));
            }
            i = j;
        }
        String[] words = new String[v.size()];
        v.copyInto(words);
        return words;
    }

    private static String unescape(String s) {
        int i;
        while ((i = s.indexOf("\\n")) >= 0) {
            s = s.substring(0, i) + '\n' + s.substring(i + 2);
        }
        return s;
    }
}
