/*
 * Listens for connectivity-change broadcasts and, once the network is connected, uploads cached ad
 * tracking data on a new background thread.
 */
package cn.callalin.android.sdk.advert.priv.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.track.AdTrackManager;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdvertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three checks must pass: the SDK config must already hold a context, the broadcast
        // must be a connectivity change, and the device must now be connected.
        if (CallalinConfig.getContext() != null
                && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && NetworkUtils.isNetworkConnected()) {
            // onReceive runs on the main thread, so the upload of cached data is moved to its own
            // thread and does not block it.
            new Thread() {
                @Override
                public void run() {
                    // 网络恢复，上传缓存数据
                    AdTrackManager.getInstance().trackOfflineData();
                }
            }.start();
        }
    }
}
