package cn.callalin.android.core.utils;

public class LogUtils extends Logger {
}
