package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Tells from the accelerometer whether the phone is held upright; before any reading (or without the sensor) it counts as upright. */
public class OrientationSensor implements SensorEventListener {
    private final SensorManager manager;
    private volatile float gravityY = SensorManager.GRAVITY_EARTH;

    public OrientationSensor(Context context) {
        manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /** Upright when most of gravity pulls along the phone's long side (tilted less than about 35 degrees). */
    public boolean isVertical() {
        return gravityY >= 8f;
    }

    public void release() {
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        gravityY = event.values[1];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
