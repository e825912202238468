/*
 * Receives MiPush SDK callbacks for notification arrival, notification clicks and push command
 * results. Every callback logs the message details through logMessage. Arrivals and clicks also
 * record a statistics event under the shared group. On a click, the message content is parsed as
 * JSON into a PushData; when parsing succeeds, a posted task starts PushActivity with that data as
 * an extra. A successful "register" command takes its first argument as the token and passes it to
 * PushManager.
 */
package cn.callalin.android.push;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.push.activity.PushActivity;
import cn.callalin.android.push.data.PushData;
import cn.callalin.android.push.data.PushToken;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 小米push
 */
public class CallalinPushReceiver extends PushMessageReceiver {

    /**
     * Statistics group used by both the arrival event and the click event.
     */
    private static final String GROUP = "core";

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        StatisticsUtils.logEvent(GROUP, "MiPush message arrived", null, 0);
        logMessage("onNotificationMessageArrived:content=" + miPushMessage.getContent() + ",topic=" + miPushMessage.getTopic() +
                ",alias=" + miPushMessage.getAlias());
    }

    @Override
    public void onNotificationMessageClicked(final Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        StatisticsUtils.logEvent(GROUP, "MiPush message opened", null, 0);
        logMessage("onNotificationMessageClicked:content=" + miPushMessage.getContent() + ",topic=" + miPushMessage.getTopic() +
                ",alias=" + miPushMessage.getAlias());
        // Parsing runs on the receiver's thread. A null result, for example content that is not a
        // JSON object, ends click handling without opening anything.
        final PushData pushData = parsePushData(miPushMessage);
        if (pushData == null) return;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, PushActivity.class);
                intent.putExtra("__push_data__", pushData);
                // A fresh random action makes each Intent unequal under Intent.filterEquals, so
                // successive clicks never match an earlier Intent.
                intent.setAction(UUID.randomUUID().toString());
                // Needed because the receiver's context is not an Activity, and starting an
                // activity from such a context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        // Only a successful registration, with result code 0, updates the token. Other commands
        // and any failure are only logged below.
        if ("register".equals(miPushCommandMessage.getCommand()) && miPushCommandMessage.getResultCode() == 0) {
            PushToken pushToken = new PushToken();
            pushToken.setToken(CollectionUtils.get(miPushCommandMessage.getCommandArguments(), 0));
            PushManager.getInstance().updateToken(pushToken);
        }
        logMessage("onCommandResult:command=" + miPushCommandMessage.getCommand() +
                ",arguments=" + miPushCommandMessage.getCommandArguments() +
                ",resultCode=" + miPushCommandMessage.getResultCode() +
                ",reason=" + miPushCommandMessage.getReason());
    }

    /**
     * Reads the JSON fields data, pid, suffix, showAction and showUrl from the content into a new
     * PushData. Any exception, such as unparsable content, is logged and returns null, so callers
     * must check for null.
     */
    private PushData parsePushData(MiPushMessage miPushMessage) {
        PushData pushData = null;
        try {
            String content = miPushMessage.getContent();
            JSONObject jsonObject = new JSONObject(content);
            pushData = new PushData();
            pushData.setDataContent(MiscUtils.getJsonString(jsonObject, "data"));
            pushData.setPid(MiscUtils.getJsonString(jsonObject, "pid"));
            pushData.setSuffix(MiscUtils.getJsonString(jsonObject, "suffix"));
            pushData.setShowAction(MiscUtils.getJsonString(jsonObject, "showAction"));
            pushData.setShowUrl(MiscUtils.getJsonString(jsonObject, "showUrl"));
        } catch (Exception e) {
            Logger.e("Exception", e);
            pushData = null;
        }
        return pushData;
    }

    /**
     * Each message goes to two places: the info log under the "mi-push" tag and the "PUSH" log.
     */
    private void logMessage(String message) {
        Logger.i("mi-push", message);
        Logger.log("PUSH", message);
    }
}
