package cn.callalin.android.comment.common;

/**
 * Which comment list a load reports on.
 */
public enum DataType {
    ALL
}
