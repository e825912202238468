package cn.callalin.android.moon.entity;

import java.io.Serializable;

/**
 * moon 推荐的应用
 */
public class App implements Serializable {
    private long appId;
    private String packageName;
    private String appPath;
    private boolean installed;
    private boolean downloaded;

    public long getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppPath() {
        return appPath;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
