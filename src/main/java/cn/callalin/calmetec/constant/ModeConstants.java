/*
 * Plain int constants for a none, a first and a second mode.
 */
package cn.callalin.calmetec.constant;

/**
 * 模式常量
 */

public class ModeConstants {
    public static final int MODE_NONE = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

}
