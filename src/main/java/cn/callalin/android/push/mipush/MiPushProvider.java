package cn.callalin.android.push.mipush;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.push.PushProvider;

/**
 * 小米推送通道；注册结果由 CallalinPushReceiver 回调给 PushManager.updateToken
 */
public class MiPushProvider implements PushProvider {
    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
    private boolean enabled;
    private int notifyMode;

    @Override
    public void init(Context context) {
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void activate() {
        enabled = true;
    }

    @Override
    public void setNotifyMode(int notifyMode) {
        this.notifyMode = notifyMode;
    }

    @Override
    public void resumePush() {
        enabled = true;
        MiPushUtils.resume();
    }

    @Override
    public void pausePush() {
        enabled = false;
        MiPushUtils.pause();
    }

    @Override
    public void setSilentTime(int fromHour, int toHour, int fromMin, int toMin) {
        // 免打扰时段之外才接收：从 toHour:toMin 到 fromHour:fromMin
        if (fromHour == toHour && fromMin == toMin) {
            MiPushClient.setAcceptTime(CallalinConfig.getContext(), 0, 0, 23, 59, null);
        } else {
            MiPushClient.setAcceptTime(CallalinConfig.getContext(), toHour, toMin, fromHour, fromMin, null);
        }
    }

    @Override
    public Map<String, Object> getExtraParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("regId", MiPushClient.getRegId(CallalinConfig.getContext()));
        params.put("notifyMode", notifyMode);
        return params;
    }
}
