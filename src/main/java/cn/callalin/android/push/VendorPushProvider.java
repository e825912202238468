package cn.callalin.android.push;

import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.Map;

import cn.callalin.android.core.utils.Logger;

/**
 * 厂商推送通道：厂商机型且带有厂商 SDK 时才可用；没有 SDK 时不注册。
 */
public class VendorPushProvider implements PushProvider {
    private final String manufacturer;
    private final String sdkClassName;
    private boolean enabled;

    protected VendorPushProvider(String manufacturer, String sdkClassName) {
        this.manufacturer = manufacturer;
        this.sdkClassName = sdkClassName;
    }

    public static boolean isSupported(String manufacturer, String sdkClassName) {
        if (Build.MANUFACTURER == null || !manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        try {
            Class.forName(sdkClassName);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void init(Context context) {
        if (!isAvailable()) {
            Logger.w("VendorPushProvider", manufacturer + " push sdk not available");
        }
    }

    @Override
    public boolean isAvailable() {
        return isSupported(manufacturer, sdkClassName);
    }

    @Override
    public boolean isEnabled() {
        return enabled && isAvailable();
    }

    @Override
    public void activate() {
        enabled = true;
    }

    @Override
    public void setNotifyMode(int notifyMode) {
    }

    @Override
    public void resumePush() {
        enabled = true;
    }

    @Override
    public void pausePush() {
        enabled = false;
    }

    @Override
    public void setSilentTime(int fromHour, int toHour, int fromMin, int toMin) {
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return Collections.emptyMap();
    }
}
