/*
 * Holds location request settings in a shared INSTANCE: the update interval, distance, timeout and
 * which providers to use. Each setter returns this, so calls can be chained. The numeric fields
 * start at -1 to mean unset, and each getter returns its DEFAULT_ constant until a positive value
 * has been stored.
 */
package com.megvii.demo.location;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;

/**
 * 定位配置
 */

public class LocationConfig {
    public static final LocationConfig INSTANCE = new LocationConfig();

    public static final int    DEFAULT_TIMEOUT_MS  = 60_000;
    public static final long   DEFAULT_INTERVAL_MS = 300_000L;
    public static final float  DEFAULT_DISTANCE    = 100.0f;

    /**
     * -1 marks unset. Only the setters below can replace it, and only with a positive value.
     */
    private long interval = -1L;                // 定位时间间隔，毫秒
    private float distance = -1.0f;             // 定位距离间隔，米
    private int timeout = -1;                   // 定位超时，毫秒

    /**
     * All three providers start enabled. These flags are stored exactly as given, with no checks.
     */
    private boolean useGps = true;                     // 是否使用Gps定位
    private boolean useNetwork = true;                 // 是否使用网络定位
    private boolean usePassive = true;

    /**
     * 设置定位时间间隔，毫秒
     *
     * @param interval 毫秒时间间隔
     */
    public LocationConfig setInterval(@FloatRange(from = 1) long interval) {
        // Zero or negative input is ignored, not rejected, so a stored value cannot be reset to
        // the default. For example, setInterval(5000) followed by setInterval(0) still leaves
        // 5000.
        if (interval > 0) {
            this.interval = interval;
        }
        return this;
    }

    public long getInterval() {
        // With nothing set, interval is -1, so this returns 300000 ms.
        return interval <= 0 ? DEFAULT_INTERVAL_MS : interval;
    }

    /**
     * 设置定位距离间隔，米
     *
     * @param distance 间隔多少米时定位一次
     */
    public LocationConfig setDistance(@FloatRange(from = 1) float distance) {
        if (distance > 0) {
            this.distance = distance;
        }
        return this;
    }

    public float getDistance() {
        return distance <= 0 ? DEFAULT_DISTANCE : distance;
    }

    /**
     * 设置定位超时，毫秒
     *
     * @param timeout 毫秒超时时间
     */
    public LocationConfig setTimeout(@IntRange(from = 1) int timeout) {
        if (timeout > 0) {
            this.timeout = timeout;
        }
        return this;
    }

    public int getTimeout() {
        // The field here can only be -1 (which gives 60000) or a positive value from setTimeout,
        // because the setter never stores 0 or less.
        return timeout <= -1 ? DEFAULT_TIMEOUT_MS : timeout;
    }

    /**
     * 设置是否使用Gps定位
     *
     * @param useGps true，使用，false，不使用
     */
    public LocationConfig setUseGps(boolean useGps) {
        this.useGps = useGps;
        return this;
    }

    public boolean isUseGps() {
        return useGps;
    }

    /**
     * 设置是否使用网络定位
     *
     * @param useNetwork true，使用，false，不使用
     */
    public LocationConfig setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public boolean isUseNetwork() {
        return useNetwork;
    }

    /**
     * 设置是否使用被动定位
     *
     * @param usePassive true，使用，false，不使用
     */
    public LocationConfig setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public boolean isUsePassive() {
        return usePassive;
    }
}
