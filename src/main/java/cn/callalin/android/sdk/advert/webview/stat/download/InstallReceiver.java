/*
 * Turns system package broadcasts into one in-app "install success" broadcast. onReceive matches
 * the added, install and replaced actions, and each hands the intent's data string to
 * onInstallSuccess. That method pulls out the package name and sends the broadcast through the
 * manager from CallalinConfig.
 */
package cn.callalin.android.sdk.advert.webview.stat.download;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


/**
 * 安装接收器
 */
public class InstallReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
      // 安装成功
      onInstallSuccess(intent.getDataString());
    }

    if (Intent.ACTION_PACKAGE_INSTALL.equals(intent.getAction())) {
      // 安装开始
      onInstallSuccess(intent.getDataString());
    }

    if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
      // 替换
      onInstallSuccess(intent.getDataString());
    }
  }

  /**
   * Example: "package:com.demo.app" splits into two pieces, so "com.demo.app" is stored; with null
   * data the broadcast still goes out, just without the package extra.
   */
  private void onInstallSuccess(String data) {
    Intent intent = new Intent("cn.callalin.android.adver.install_success");
    if (data != null) {
      // data 形如 "package:包名",取出包名
      if (data.contains(":")) {
        String[] split = data.split(":");
        if (split.length >= 2) {
          data = split[1];
        }
      }
      intent.putExtra("__package_name__", data);
    }

    CallalinConfig.getBroadcastManager().sendBroadcast(intent);
  }
}
