package cn.callalin.android.push.mipush;

import cn.callalin.android.core.config.CallalinConfig;
import com.xiaomi.mipush.sdk.MiPushClient;


public class MiPushUtils {

    public static void enable() {
        MiPushClient.enablePush(CallalinConfig.getContext());
    }

    public static void resume() {
        MiPushClient.resumePush(CallalinConfig.getContext(), null);
    }

    public static void pause() {
        MiPushClient.pausePush(CallalinConfig.getContext(), null);
    }
}
