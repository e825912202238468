/*
 * Reacts to three broadcasts by driving QcbjzjDB. After a login it posts a server sync onto the UI
 * thread, but only if the current user has a non-empty auth token. On logout it deletes the synced
 * data and the data marked for deletion, and logs any exception so none escapes onReceive. On a
 * connectivity change it posts the same sync whenever the Wi-Fi network reports connected.
 * SynchroReiverManager registers and unregisters this receiver.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.db.QcbjzjDB;

/**
 * 账户登录: 调用向服务器同步数据的函数
 * 账户登出: 必须删除已同步的数据以及标记为待删除的数据
 *
 * 网络相关: 当网络连接为wifi时, 调用向服务器同步数据的函数
 */
public class SynchroReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
			//抓住用户登录成功广播，同步数据
			CallalinConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					AuthUser aUser = AccountManager.getInstance().getCurrentUser();
					// A null user or an empty token skips the sync, so the login broadcast alone
					// never starts it.
					if(aUser != null && !StringUtils.isEmpty(aUser.getAuthToken())) {
						QcbjzjDB.getInstance().syncToServer();
					}
				}
			});
		}
		//账户登出
		else if("cn.callalin.android.account.ACTION_LOGOUT".equals(action)) {
			try {
				QcbjzjDB.getInstance().deleteSyncAndDeletedData();
			} catch (IllegalStateException e) {
				Logger.i("SynchroReceiver", e.getMessage());
			} catch (Exception e) {
				Logger.i("SynchroReceiver", e.getMessage());
			}
		}
		//当网络连接为wifi时, 调用向服务器同步数据的函数
		else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
			// Only the Wi-Fi state decides: a connected mobile network by itself never triggers a
			// sync, and each connectivity broadcast seen while Wi-Fi is connected posts one.
			if(wifiNetInfo != null && wifiNetInfo.isConnected()) {
				CallalinConfig.postOnUiThread(new Runnable() {
					@Override
					public void run() {
						QcbjzjDB.getInstance().syncToServer();
					}
				});
			}
		}
	}
}
