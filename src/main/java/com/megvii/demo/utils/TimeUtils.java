/*
 * Wraps the system clock and formats a millisecond timestamp with a SimpleDateFormat pattern
 * chosen by the caller.
 */
package com.megvii.demo.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long time, String parttern) {
        // A new formatter is built on each call and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(parttern);
        return sdf.format(new Date(time));
    }

}
