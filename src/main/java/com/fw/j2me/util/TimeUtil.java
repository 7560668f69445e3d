/*
 * Builds and merges Date values through a Calendar in the default time zone.
 */
package com.fw.j2me.util;

import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    private TimeUtil() {
    }

    public static Date getTime(int hh, int mm) {

        // Starts from now, so the result is today at hh:mm:00 with the current milliseconds kept.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hh);
        c.set(Calendar.MINUTE, mm);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    /**
     * Replace the fields value in the src by the target
     *
     * @param src
     * @param target
     * @param fields
     * @return
     */
    public static Date replace(Date src, Date target, int[] fields) {
        // Reads each listed field from target and then sets it on src. Example: fields HOUR_OF_DAY
        // and MINUTE give src's date with target's hour and minute.
        Calendar c = Calendar.getInstance();

        c.setTime(target);
        int[] vals = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            vals[i] = c.get(fields[i]);
        }

        c.setTime(src);
        for (int i = 0; i < fields.length; i++) {
            c.set(fields[i], vals[i]);
        }

        return c.getTime();
    }
}
