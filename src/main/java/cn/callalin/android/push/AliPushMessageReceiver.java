/*
 * Receives push callbacks from the Alibaba push SDK. Arrived and opened notifications are counted
 * as StatisticsUtils events and logged with their titles and extras. An opened notification's
 * payload string is parsed into PushData and, when parsing succeeds, a NotificationOpenTask is
 * posted through ThreadUtils. Plain messages and removals are only logged.
 */
package cn.callalin.android.push;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.push.data.PushData;
import cn.callalin.android.push.parser.PushDataParser;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public class AliPushMessageReceiver extends MessageReceiver {

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        StatisticsUtils.onEvent("core", "AliPush message arrived", null, 0L);

        LogUtils.d("push-msg", "收到一条推送通知 ： " + title);
        if (extraMap == null)
            LogUtils.d("push-msg", "extraMap is null");
        else
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                LogUtils.d("push-msg", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        // The try keeps a null message or a failing getter from breaking the callback; the
        // exception is only logged.
        try {
            LogUtils.d("push-msg", "收到一条推送消息 ： " + cPushMessage.getTitle());
        } catch (Exception e) {
            LogUtils.d("push-msg", e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        StatisticsUtils.onEvent("core", "AliPush message opened", null, 0L);

        LogUtils.d("push-msg", "onNotificationOpened ： " + " : " + s + " : " + s1 + " : " + s2);
        // the third argument carries the push payload
        PushData data = PushDataParser.parse(s2);
        // A payload the parser cannot turn into data is dropped after the opened event has been
        // counted.
        if (data != null) {
            ThreadUtils.post(new NotificationOpenTask(this, context, data));
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String s0) {
        LogUtils.d("push-msg", "onNotificationRemoved ： " + s0);
    }
}
