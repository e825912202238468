// Stand-in for the Megvii SDK's internal error logger (vendor SDK, not on any registry): prints the stack trace.
package com.megvii.apo.util;

public class ErrorLogger {
    public static void log(Throwable e) {
        e.printStackTrace();
    }
}
