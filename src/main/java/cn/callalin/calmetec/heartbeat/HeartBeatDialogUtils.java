/*
 * Fetches heartbeat dialog data from CallalinPushApi and shows it as a HeartBeatDialog on the
 * current FragmentActivity. showDialogById loads a server-configured dialog by id and pid and
 * shows it directly. showHeartBeatIfForeground first confirms with AppStateCheckTask that the app
 * is in the foreground, then requests the heartbeat and stores its interval. When the data has a
 * title, it checks the foreground state again in showHeartBeatDialog before showing. The static
 * shownPids set, shared by all instances, records each pid already shown so the same dialog is not
 * shown twice in one process.
 */
package cn.callalin.calmetec.heartbeat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.core.activity.UrlOpener;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.coupon.MyCouponActivity;
import cn.callalin.calmetec.utils.CalmetecPrefs;
import cn.callalin.calmetec.utils.TicketDialogUtils;
import cn.callalin.calmetec.weizhang.model.HeartBeatData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.List;

import app.dialog.HeartBeatDialog;
import app.heartbeat.CallalinPushApi;

/**
 * 心跳弹窗工具类
 */
public class HeartBeatDialogUtils {
    private static final String TAG = HeartBeatDialogUtils.class.getSimpleName();

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;
    /**
     * While true, AppStateCheckTask reports the app as not in the foreground, so neither
     * showHeartBeatIfForeground nor showHeartBeatDialog shows anything.
     */
    public static boolean skipHeartBeatOnSplash = false;

    // 使用服务器配置的弹窗进行展示
    @MainThread
    public void showDialogById(final int id, @Nullable final String pid, final FragmentActivity activity) {
        // The data is fetched inside CallalinConfig.execute, and only the checks and the dialog
        // creation are handed to ThreadUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final HeartBeatData heartBeatData = new CallalinPushApi().getDialogData(id, pid);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have finished while the request ran, and a null result
                        // or an already shown pid also skips the dialog. A null or empty pid is
                        // never added to shownPids, so such dialogs can appear again.
                        if (!activity.isFinishing() && heartBeatData != null && !shownPids.contains(heartBeatData.getPid())) {
                            HeartBeatDialog dialog = new HeartBeatDialog();
                            dialog.setHeartBeatData(heartBeatData);
                            dialog.setSubmitListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (StringUtils.isNotEmpty(heartBeatData.getProtocol())) {
                                        UrlOpener.open(heartBeatData.getProtocol());
                                    }
                                }
                            });
                            showTicketDialog(activity, dialog, heartBeatData);
                        }
                    }
                });
            }
        });
    }

    // 使用代码进行心跳(弹窗)拉取、展示、点击、关闭
    @MainThread
    public void showHeartBeatIfForeground() {
        AppStateCheckTask stateCheckTask = new AppStateCheckTask();
        // The listener is passed to the task as its only parameter; checkForeground takes the
        // first element, and onAppStateResult calls it back with the result.
        stateCheckTask.execute(new AppStateListener[]{new AppStateListener() {
            @Override
            public void onAppStateChecked(boolean isForeground, FragmentActivity activity) {
                if (!isForeground) {
                    LogUtils.d(TAG, "APP在后台不请求心跳包");
                    return;
                }
                LogUtils.d(TAG, "APP在前台需要请求心跳包");
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any failure of the request, checked or unchecked, is only logged, so
                            // nothing is shown and the stored interval stays unchanged.
                            requestHeartBeat();
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage());
                        }
                    }

                    private void requestHeartBeat() throws ApiException, HttpException, InternalException {
                        final HeartBeatData heartBeatData = new CallalinPushApi().getHeartBeat();
                        if (heartBeatData != null) {
                            // 设置心跳间隔
                            if (heartBeatData.getInternal() > 0) {
                                LogUtils.d(TAG, "心跳包时间间隔=>internal:" + heartBeatData.getInternal());
                                CalmetecPrefs.setHeartBeatInterval(heartBeatData.getInternal());
                            }
                            // The title decides whether there is a dialog at all; data with an
                            // empty title only updates the interval.
                            if (StringUtils.isEmpty(heartBeatData.getTitle())){
                                LogUtils.d(TAG, "心跳包无内容");
                            } else {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The dialog is shown only after a second foreground
                                        // check, because the app may have moved to the background
                                        // while the request ran.
                                        showHeartBeatDialog(heartBeatData);
                                    }
                                });
                            }
                        }
                    }
                });

            }
        }});
    }

    @MainThread
    private void showHeartBeatDialog(final HeartBeatData heartBeatData) {
        AppStateCheckTask stateCheckTask = new AppStateCheckTask();
        stateCheckTask.execute(new AppStateListener[]{new AppStateListener() {
            @Override
            public void onAppStateChecked(boolean isForeground, final FragmentActivity activity) {
                LogUtils.d(TAG, "Double check APP状态:" + isForeground);
                // The pid is checked again here because another path may have shown the same pid
                // since the data was requested.
                if (isForeground && heartBeatData != null) {
                    if (shownPids.contains(heartBeatData.getPid())) {
                        LogUtils.d(TAG, "已经展示本弹框了不再展示");
                        return;
                    }
                    final HeartBeatDialog dialog = new HeartBeatDialog();
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtils.isNotEmpty(heartBeatData.getProtocol())) {
                                String protocol = heartBeatData.getProtocol();
                                // For a protocol with this fixed prefix, the carNo and carType
                                // query parameters are looked up in vehicle.VehicleManager. If no
                                // matching vehicle is found, MyCouponActivity is launched with
                                // true instead of opening the protocol; otherwise the protocol is
                                // opened as usual.
                                if (protocol.startsWith("http://wz.nav.callalin.cn/car/wz-list/view")) {
                                    Uri uri = Uri.parse(protocol);
                                    String carNo = uri.getQueryParameter("carNo");
                                    String carType = uri.getQueryParameter("carType");
                                    if (vehicle.VehicleManager.getInstance().findVehicle(carNo, carType) == null) {
                                        MyCouponActivity.launch(activity, true);
                                    } else {
                                        UrlOpener.open(protocol);
                                    }
                                } else {
                                    UrlOpener.open(protocol);
                                }
                            }
                        }
                    };
                    dialog.setHeartBeatData(heartBeatData);
                    dialog.setSubmitListener(listener);
                    showTicketDialog(activity, dialog, heartBeatData);
                }
            }
        }});
    }

    interface AppStateListener {
        void onAppStateChecked(boolean isForeground, FragmentActivity activity);
    }

    /**
     * The set is static, so the record outlives each HeartBeatDialogUtils instance. Nothing here
     * ever clears it, so a shown pid stays blocked until the process ends.
     */
    private final static HashSet<String> shownPids = new HashSet<>();

    private void showTicketDialog(FragmentActivity activity, HeartBeatDialog dialog, HeartBeatData data) {
        try {
            // The pid is recorded only after show returns without throwing, so a failed show
            // leaves it free for a later try; empty pids are never recorded.
            TicketDialogUtils.show(activity.getSupportFragmentManager(), dialog, "ticket_dialog");
            if (StringUtils.isNotEmpty(data.getPid())) {
                shownPids.add(data.getPid());
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageAdDialog {
    }

    /**
     * doInBackground runs off the main thread and onPostExecute runs on it, so the foreground
     * check happens in the background and the listener is called back on the main thread.
     */
    class AppStateCheckTask extends AsyncTask {

        /**
         * This field is set from the first execute argument during doInBackground and read in
         * onPostExecute; each task serves one listener.
         */
        private AppStateListener listener;

        @Override
        protected Object doInBackground(Object[] params) {
            return checkForeground((AppStateListener[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onAppStateResult((Boolean) result);
        }

        protected Boolean checkForeground(AppStateListener... args) {
            Boolean result;
            try {
                if (args.length > 0) {
                    listener = args[0];
                }
                Context ctx = CallalinConfig.getContext().getApplicationContext();
                result = isAppInForeground(ctx);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
                // Any error, such as a missing context, is treated as the app being in the
                // background.
                result = false;
            }
            return result;
        }

        private boolean isAppInForeground(Context context) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            // The system may return null for the process list, and that case counts as background.
            if (appProcesses == null)
                return false;
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // A process counts only if its name equals the package name and its importance is
                // exactly IMPORTANCE_FOREGROUND; other processes of the app with different names
                // do not count.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }

        protected void onAppStateResult(Boolean result) {
            super.onPostExecute(result);
            // A foreground result reaches the listener as true only when the current activity
            // exists, is not finishing, is a FragmentActivity and the splash flag is off. Every
            // other case calls back false with a null activity.
            if (result) {
                Activity curtActiviy = CallalinConfig.getCurrentActivity();
                if (curtActiviy != null && !curtActiviy.isFinishing() && curtActiviy instanceof FragmentActivity) {
                    if (!skipHeartBeatOnSplash) {
                        listener.onAppStateChecked(true, (FragmentActivity) curtActiviy);
                    } else {
                        LogUtils.e(TAG, "开屏不走心跳逻辑");
                        listener.onAppStateChecked(false, null);
                    }

                } else {
                    LogUtils.e(TAG, curtActiviy + "已经关闭了");
                    listener.onAppStateChecked(false, null);
                }
            } else {
                listener.onAppStateChecked(false, null);
            }
        }
    }

}
