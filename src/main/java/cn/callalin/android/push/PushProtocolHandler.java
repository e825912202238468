package cn.callalin.android.push;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.push.data.PushData;

/**
 * 打开一条推送：应用可设置自己的实现（PushManager.setProtocolHandler），
 * 默认交给 PushManager.openPush 路由，并上报打开状态。
 */
public class PushProtocolHandler {
    protected final Context context;

    public PushProtocolHandler(Context context) {
        this.context = context;
    }

    public PushStatus handle(Activity activity, PushData pushData) {
        PushStatus status = PushManager.getInstance().openPush(activity, pushData);
        PushManager.getInstance().reportStatus(pushData.getPid(), status);
        return status;
    }
}
