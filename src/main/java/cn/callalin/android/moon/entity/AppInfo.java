package cn.callalin.android.moon.entity;

/**
 * 从 APK 文件读出的包信息
 */
public class AppInfo {
    public String packageName;
    public String versionName;
    public int versionCode;
}
