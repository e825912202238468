package cn.callalin.android.core.utils;

public class DimenUtils extends DisplayUtils {
}
