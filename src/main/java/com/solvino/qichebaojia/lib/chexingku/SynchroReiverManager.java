/*
 * Keeps one shared SynchroReceiver in static fields and guards its registration with a flag, so
 * repeated init calls register it only once. The connectivity filter is registered on the given
 * context and the account filter on LocalBroadcastManager. Unregister undoes both and drops the
 * receiver, so the next init builds a fresh one. Each init should be paired with an unregister on
 * the same context.
 */
package com.solvino.qichebaojia.lib.chexingku;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 注册账户(以及网络连接, 网络连接主要是针对wifi)广播的管理器
 * 注册与反注册成对进行
 */
public class SynchroReiverManager {

	/**
	 * Static, so it is shared by every caller; it becomes true only after both registrations have
	 * run.
	 */
	private static boolean isRegistered = false;

	private static SynchroReceiver synchroReceiver;

	/**
	 * 进入界面时进行注册
	 * 
	 * @Param context 上下文
	 */
	public static void initAndRegisterSynchroReceiver(Context context) {
		if(synchroReceiver == null) {
			synchroReceiver = new SynchroReceiver();
		}

		IntentFilter intentFilter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
		intentFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

		if(!isRegistered) {
			// 网络连接注册为全局广播, 账户广播注册为本地广播
			context.registerReceiver(synchroReceiver, connectivityFilter);
			LocalBroadcastManager.getInstance(context).registerReceiver(synchroReceiver, intentFilter);
			isRegistered = true;
		}
	}

	/**
	 * 在销毁时对注册的广播进行取消
	 * 
	 * @Param context 上下文
	 */
	public static void unRegisterSynchroReceiver(Context context) {
		if(synchroReceiver != null && isRegistered) {
			context.unregisterReceiver(synchroReceiver);

			LocalBroadcastManager.getInstance(context).unregisterReceiver(synchroReceiver);

			// The flag resets and the receiver is released together, so a later init registers a
			// new instance on both channels.
			isRegistered = false;

			synchroReceiver = null;
		}
	}
}
