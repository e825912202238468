package cn.callalin.android.push;

import android.content.Context;

import java.util.Map;

/**
 * 一个推送通道（小米、华为、OPPO、vivo）
 */
public interface PushProvider {
    void init(Context context);

    boolean isAvailable();

    boolean isEnabled();

    void activate();

    void setNotifyMode(int notifyMode);

    void resumePush();

    void pausePush();

    void setSilentTime(int fromHour, int toHour, int fromMin, int toMin);

    Map<String, Object> getExtraParams();
}
