/*
 * Detects the device being turned from face down to face up using the accelerometer's z axis and
 * notifies a single ReverseListener. initSensor must run first to obtain the sensor manager and
 * accelerometer. registerSensor then starts sampling and a screen on/off receiver, and
 * unregisterSensor stops both. reverseState and reverseStartTime form a two-step detector, and
 * screenOn, kept current by the receiver, suppresses callbacks while the screen is off.
 */
package app.buoy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import app.log.AppLog;

public class BuoySensorManager {
    private static final String TAG = "BuoyAutoHideManager";
    /**
     * Roughly one gravity on the z axis. A z value at or below -9.8 means lying face down, and at
     * or above 9.8 means face up.
     */
    private static final float REVERSE_LOWER_LIMIT = (float) -9.8;
    private static final float REVERSE_UPPER_LIMIT = (float) 9.8;
    /**
     * The longest allowed gap, in milliseconds, between the face-down reading and the face-up
     * reading.
     */
    private static final long REVERSE_TIMEOUT_MS = 3000L;

    private static BuoySensorManager sInstance = new BuoySensorManager();

    private ScreenReceiver screenReceiver;
    private SensorManager mSensorManager;
    private Sensor sensor;
    private ReverseListener listener;
    private Context mContext;
    private Context receiverContext;
    /**
     * -1 means idle and 0 means a face-down reading has been seen and the detector is waiting for
     * face up.
     */
    private int reverseState = -1;
    private long reverseStartTime = 0;
    /**
     * Written by the screen receiver and read in sensor callbacks. It starts true so flips count
     * before any screen broadcast arrives.
     */
    private volatile boolean screenOn = true;

    public static BuoySensorManager getInstance() {
        return sInstance;
    }

    /**
     * Returns whether an accelerometer exists. The sensor is looked up only on the first
     * successful call; later calls just replace mContext, which is used for registering the
     * receiver.
     */
    public boolean initSensor(Context context) {
        if (context == null) {
            return false;
        }

        mContext = context;
        if (sensor == null) {
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (mSensorManager != null) {
                sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
        }
        AppLog.info(TAG, "isSupportSensor:" + (sensor != null));
        if (sensor == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The first call registers the sensor listener and the screen receiver. Later calls only swap
     * the listener, so nothing is registered twice. Without a sensor from initSensor it returns
     * without storing the listener.
     */
    public void registerSensor(ReverseListener listener) {
        AppLog.info(TAG, "registerSensor");
        try {
            if (this.listener == null) {
                if (mSensorManager == null || sensor == null) {
                    return;
                }
                mSensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
                this.listener = listener;
                registerScreenReceiver();
            } else {
                this.listener = listener;
            }
        } catch (Exception e) {
            AppLog.warn(TAG, "registerSensor meet exception");
        }
    }

    public void unregisterSensor() {
        AppLog.info(TAG, "unRegisterSensor");
        if (mSensorManager == null || sensor == null) {
            return;
        }
        // Clearing listener makes the next registerSensor register the hardware listener and the
        // receiver again.
        listener = null;
        mSensorManager.unregisterListener(sensorListener, sensor);
        unregisterScreenReceiver();
    }

    private void registerScreenReceiver() {
        IntentFilter screenOnFilter = new IntentFilter();
        screenOnFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenReceiver = new ScreenReceiver();
        if (mContext != null) {
            mContext.registerReceiver(screenReceiver, screenOnFilter);
            receiverContext = mContext;
        } else {
            AppLog.warn(TAG, "registerScreenOnReceiver failed, mContext is null");
        }
    }

    private void unregisterScreenReceiver() {
        if (screenReceiver == null || receiverContext == null) {
            return;
        }
        try {
            receiverContext.unregisterReceiver(screenReceiver);
            // Cleared only after a successful unregister, so a failed attempt leaves the reference
            // in place.
            screenReceiver = null;
        } catch (Exception e) {
            AppLog.warn(TAG, "mScreenOnReceiver not register, unregister failed");
        }
    }

    // A face-down reading followed by a face-up reading within the timeout counts as a reverse.
    private SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            AppLog.debug(TAG, "Received onSensorChanged Message");
            // Trace: z = -9.9 at t = 1000 sets state 0 with start 1000. z = 9.9 at t = 2500 resets
            // the state, and since 1500 ms is within 3000 ms, onReverseUp fires if the screen is
            // on. Further face-down readings while in state 0 do not move the start time.
            if (event.values[2] <= REVERSE_LOWER_LIMIT && reverseState < 0) {
                reverseState = 0;
                reverseStartTime = System.currentTimeMillis();
            } else if (event.values[2] >= REVERSE_UPPER_LIMIT && reverseState == 0) {
                reverseState = -1;
                // Arriving face up at t = 5000 gives a gap of 4000 ms, so the state is reset and
                // no callback is made.
                if (System.currentTimeMillis() - reverseStartTime > REVERSE_TIMEOUT_MS) {
                    AppLog.info(TAG, "Reverse time more than 3s.");
                    return;
                }
                AppLog.info(TAG, "mSensorCallback onSensorChanged");
                if (listener != null && screenOn) {
                    listener.onReverseUp();
                    AppLog.info(TAG, "mSensorCallback onReverseUp");
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private class ScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "ScreenOnReceiver");
            if (intent == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                screenOn = true;
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                screenOn = false;
            }
        }
    }

    public interface ReverseListener {
        void onReverseUp();
    }
}
