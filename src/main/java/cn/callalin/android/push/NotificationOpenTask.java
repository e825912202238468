package cn.callalin.android.push;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import cn.callalin.android.push.activity.PushActivity;
import cn.callalin.android.push.data.PushData;

/**
 * 阿里云推送的通知被点击后打开 PushActivity
 */
class NotificationOpenTask implements Runnable {
    private final Context context;
    private final PushData pushData;

    NotificationOpenTask(AliPushMessageReceiver receiver, Context context, PushData pushData) {
        this.context = context;
        this.pushData = pushData;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, PushActivity.class);
        intent.putExtra(PushActivity.EXTRA_PUSH_DATA, pushData);
        intent.setAction(UUID.randomUUID().toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
