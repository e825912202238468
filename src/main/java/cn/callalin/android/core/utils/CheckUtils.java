package cn.callalin.android.core.utils;

public class CheckUtils extends CommonUtils {
}
