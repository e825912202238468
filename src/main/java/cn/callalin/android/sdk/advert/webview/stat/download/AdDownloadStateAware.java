/*
 * Turns local broadcasts about download and install progress into calls on a single listener. The
 * constructor registers the receiver with the shared broadcast manager at once, so events arrive
 * from creation until release is called. Each intent action maps to one listener method. The URL
 * and file travel as extras, and the installed package name travels in its own extra. While no
 * listener is set, events are dropped.
 */
package cn.callalin.android.sdk.advert.webview.stat.download;

import cn.callalin.android.core.config.CallalinConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.RestrictTo;


/**
 * 下载状态的监听
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdDownloadStateAware {
    /**
     * Extra read only for the install-success action; the other actions carry the URL and file
     * extras instead.
     */
    public static final String EXTRA_PACKAGE_NAME = "__package_name__";
    public static final String ACTION_INSTALL_SUCCESS = "cn.callalin.android.adver.install_success";

    private AdDownloadListener adDownloadListener;
    /**
     * Both URL and file extras are read for every intent, even though only success and install
     * start use the file. Actions outside the six registered ones fall through the chain and are
     * ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getStringExtra("__url__");
            String file = intent.getStringExtra("__file__");
            if ("cn.callalin.android.core.action_download_start".equals(intent.getAction())) {
                onDownloadStart(url);
            } else if ("cn.callalin.android.core.action_download_stop".equals(intent.getAction())) {
                onDownloadStop(url);
            } else if ("cn.callalin.android.core.action_download_success".equals(intent.getAction())) {
                onDownloadSuccess(url, file);
            } else if ("cn.callalin.android.core.action_download_fail".equals(intent.getAction())) {
                onDownloadFail(url);
            } else if ("cn.callalin.android.core.action_install_start".equals(intent.getAction())) {
                onInstallStart(url, file);
            } else if (ACTION_INSTALL_SUCCESS.equals(intent.getAction())) {
                onInstallSuccess(intent.getStringExtra(EXTRA_PACKAGE_NAME));
            }
        }
    };

    /**
     * The filter lists exactly the six actions the receiver handles, so no other broadcast reaches
     * onReceive.
     */
    AdDownloadStateAware() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.core.action_download_start");
        intentFilter.addAction("cn.callalin.android.core.action_download_stop");
        intentFilter.addAction("cn.callalin.android.core.action_download_success");
        intentFilter.addAction("cn.callalin.android.core.action_download_fail");
        intentFilter.addAction("cn.callalin.android.core.action_install_start");
        intentFilter.addAction(ACTION_INSTALL_SUCCESS);
        CallalinConfig.getBroadcastManager().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Like the other forwarding helpers below, this checks for a listener first, because
     * registration happens in the constructor before setAdDownloadListener can be called.
     */
    private void onInstallSuccess(String packageName) {
        if (adDownloadListener != null) {
            adDownloadListener.onInstallSuccess(packageName);
        }
    }

    private void onDownloadFail(String url) {
        if (adDownloadListener != null) {
            adDownloadListener.onDownloadFail(url);
        }
    }

    private void onInstallStart(String url, String file) {
        if (adDownloadListener != null) {
            adDownloadListener.onInstallStart(url, file);
        }
    }

    private void onDownloadSuccess(String url, String file) {
        if (adDownloadListener != null) {
            adDownloadListener.onDownloadSuccess(url, file);
        }
    }

    private void onDownloadStop(String url) {
        if (adDownloadListener != null) {
            adDownloadListener.onDownloadStop(url);
        }
    }

    private void onDownloadStart(String url) {
        if (adDownloadListener != null) {
            adDownloadListener.onDownloadStart(url);
        }
    }

    /**
     * Undoes the constructor's registration; after this no further events reach the listener.
     */
    public void release() {
        CallalinConfig.getBroadcastManager().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Replaces any earlier listener; only one listener receives events at a time.
     */
    void setAdDownloadListener(AdDownloadListener adDownloadListener) {
        this.adDownloadListener = adDownloadListener;
    }

    interface AdDownloadListener {

        void onDownloadStart(String url);

        void onDownloadStop(String url);

        void onDownloadSuccess(String url, String file);

        void onDownloadFail(String url);

        void onInstallStart(String url, String file);

        void onInstallSuccess(String packageName);
    }
}
