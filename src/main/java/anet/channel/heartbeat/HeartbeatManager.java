/*
 * Schedules wake-up alarms that carry a ping command, and receives that command to start a ping.
 * One shared instance, made from the first context given to getInstance, holds the alarm service
 * and a single reusable pending intent. scheduleHeartbeat sets an alarm interval milliseconds
 * ahead on the elapsed-realtime clock and marks alarmScheduled. When the broadcast arrives,
 * Receiver clears that flag and, for the command action with command 1, calls PingHandler.onPing.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.PingHandler;
import anet.channel.util.ALog;

import java.util.Calendar;

public final class HeartbeatManager {
    private boolean enabled = false;
    private static HeartbeatManager instance = null;

    private AlarmManager alarmManager;
    private Context context;

    private PendingIntent heartbeatIntent;

    private int index = 0;
    private long lastTime = 0;
    /**
     * Static so that Receiver, which has no manager reference, can reach it: set true after an
     * alarm is set and cleared by any broadcast the receiver gets.
     */
    private static boolean alarmScheduled = false;
    /**
     * Only intervals[index] is read, through getInterval; index is only ever set to 0 here, so
     * getInterval returns 20.
     */
    private static final int[] intervals = { 20, 65, 70 };
    private int[] failureCounts = { 0, 0, 0 };

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	ALog.debug("[onReceive]", null, new Object[0]);

            boolean isPingCommand = false;

            // Cleared before the action is checked, so even a broadcast with another action marks
            // no alarm as pending.
            alarmScheduled = false;
            String action = intent.getAction();

            if ("anetwork.channel.intent.action.COMMAND".equals(action)) {
                // A missing extra gives -1, which does not trigger a ping.
                int command = intent.getIntExtra("command", -1);
                if (command == 1)
                    isPingCommand = true;
            }

            if(isPingCommand)
            	PingHandler.getInstance().onPing();
        }
    }

    /**
     * Synchronized so that concurrent first calls build one instance; the context of later calls
     * is ignored.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null)
            instance = new HeartbeatManager(context);
        return instance;
    }

    private HeartbeatManager(Context context) {
        try {
            this.context = context;
            this.index = 0;
            this.lastTime = System.currentTimeMillis();
            // If this lookup throws, alarmManager stays null and every scheduleHeartbeat call returns
            // without scheduling.
            this.alarmManager = ((AlarmManager) this.context.getSystemService("alarm"));
            return;
        } catch (Throwable e) {
            ALog.error("HeartbeatManager", null, e, new Object[0]);
        }
    }

    public final int getInterval() {
    	return intervals[index];
    }

	public final synchronized void scheduleHeartbeat(int interval) {
        if(alarmManager == null)
        	return;
    	
        if (lastTime < 0L)
            lastTime = System.currentTimeMillis();

        // Built once and reused, so each new alarm uses the same intent and replaces the pending
        // one rather than adding another.
        if(heartbeatIntent == null) {
            Intent intent = new Intent(context, Receiver.class);

            intent.setAction("anetwork.channel.intent.action.COMMAND");
            intent.putExtra("command", 1);
            heartbeatIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        }

        if (ALog.isLoggable(ALog.Level.D)) {
            ALog.debug("heartbeat interval:" + interval + " ms", null, new Object[0]);
        }
        // Only millisecond addition is used, e.g. an elapsed time of 100000 and an interval of
        // 20000 give a trigger at 120000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(SystemClock.elapsedRealtime());
        // 14 = Calendar.MILLISECOND
        calendar.add(14, interval);

        // alarm type 3 = ELAPSED_REALTIME_WAKEUP; fall back to an inexact alarm if the exact one fails
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                alarmManager.setExact(3, calendar.getTimeInMillis(), this.heartbeatIntent);
            } catch (Exception e) {
            	ALog.warn(e.toString(), null);
                e.printStackTrace();
                alarmManager.set(3, calendar.getTimeInMillis(), this.heartbeatIntent);
            }
        } else {
            alarmManager.set(3, calendar.getTimeInMillis(), heartbeatIntent);
        }
        alarmScheduled = true;
    }
}
