/*
 * Holds two int request-code constants shared by the classes that use them.
 */
package cn.callalin.calmetec.utils;

public interface RequestCodes {

    public static final int REQUEST_CODE_FIRST = 116;

    public static final int REQUEST_CODE_SECOND = 259;

}
