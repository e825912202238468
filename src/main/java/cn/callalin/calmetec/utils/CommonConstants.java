/*
 * Holds integer codes for a first and a second option.
 */
package cn.callalin.calmetec.utils;

public class CommonConstants {

    private CommonConstants() {
    }

    public static final class Option {
        public static final int OPTION_FIRST = 1;
        public static final int OPTION_SECOND = 2;
    }
}
