/*
 * Keeps user records and user data in sync in the background. It runs two repeating timer tasks on
 * one Timer thread and passes account login and logout broadcasts on to the record and data sync
 * managers. Creating the service builds the SyncHelper, registers the in-process receiver and
 * starts the timers. Destroying it unregisters the receiver and cancels the timers. Each task
 * syncs records before data; the minute task passes true and the hour task passes false.
 */
package cn.callalin.android.parallelvehicle.syncdata.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;

import sync.SyncHelper;
import usersync.DataSyncManager;
import usersync.RecordSyncManager;

import java.util.Timer;
import java.util.TimerTask;

public class SyncUserDataService extends Service {
    /**
     * Period of the frequent sync, one minute (60,000 ms); the hourly period below is 3,600,000
     * ms.
     */
    public static final long SYNC_SHORT_PERIOD = 1 * 60 * 1000;

    public static final long SYNC_LONG_PERIOD = 60 * 60 * 1000;

    private SyncHelper syncHelper;

    private Timer timer;
    private TimerTask minuteTask;
    private TimerTask hourTask;

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits these two actions, and this case-insensitive match picks
            // which one arrived. Both managers are told in the same order, records first.
            if (intent.getAction().equalsIgnoreCase("cn.callalin.android.account.ACTION_LOGINED")) {
                RecordSyncManager.getInstance().onLogin();
                DataSyncManager.getInstance().onLogin();
            } else if (intent.getAction().equalsIgnoreCase("cn.callalin.android.account.ACTION_LOGOUT")) {
                RecordSyncManager.getInstance().onLogout();
                DataSyncManager.getInstance().onLogout();
            }
        }
    };

    public static final void start(final Context context) {
        // A null context is ignored, and any failure to start is only logged at debug level, so
        // callers never see an exception.
        if (context != null) {
            try {
                context.startService(new Intent(context, SyncUserDataService.class));
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }
    }

    @Override
    public void onCreate() {
        syncHelper = new SyncHelper();

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        // Registered with the local broadcast manager, so only broadcasts sent inside this process
        // reach the receiver. It must be unregistered with the same manager, which onDestroy does.
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).registerReceiver(loginReceiver, filter);

        startTimers();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(CallalinConfig.getContext()).unregisterReceiver(loginReceiver);
        stopTimers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and so restarts the timers.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public synchronized void startTimers() {
        if (minuteTask == null) {
            minuteTask = new TimerTask() {
                @Override
                public void run() {
                    syncHelper.syncUserRecords(true, null);
                    syncHelper.syncUserData(true, null);
                }
            };
        }

        if (hourTask == null) {
            hourTask = new TimerTask() {
                @Override
                public void run() {
                    syncHelper.syncUserRecords(false, null);
                    syncHelper.syncUserData(false, null);
                }
            };
        }

        if (timer == null) {
            timer = new Timer();
            // The minute task first runs 30 seconds after start and the hour task runs at once.
            // Both share the single Timer thread, so their runs never overlap.
            timer.schedule(minuteTask, 1000 * 30, SYNC_SHORT_PERIOD);
            timer.schedule(hourTask, 0, SYNC_LONG_PERIOD);
        }
    }

    public synchronized void stopTimers() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer or TimerTask cannot be scheduled again, so each one is nulled here
            // and a later startTimers builds fresh ones.
            timer = null;
        }
        if (minuteTask != null) {
            minuteTask.cancel();
            minuteTask = null;
        }
        if (hourTask != null) {
            hourTask.cancel();
            hourTask = null;
        }
    }
}
