package cn.callalin.android.moon.handler;

import android.content.Context;

import cn.callalin.android.moon.entity.DownloadType;
import cn.callalin.android.moon.support.mcprotocol.McProtocolParams;

/**
 * mc-protocol 的安装检查、启动和下载
 */
public interface ProtocolHandler {

    int checkProtocolParams(Context context, McProtocolParams params);

    boolean checkAppVersion(Context context, long appId, long appVersion);

    boolean launchAppAction(Context context, String pkgName, String activityName, String action, String baseURL);

    void handleDownload(Context context, long appId, long appVersion, String appName, String packageName,
                        String activityName, String baseURL, DownloadType downloadType, int downloadNotify);
}
