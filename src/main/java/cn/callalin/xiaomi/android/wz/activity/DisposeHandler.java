package cn.callalin.xiaomi.android.wz.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.callalin.xiaomi.android.wz.adapter.DisposeListAdapter;

import java.util.List;

/** Shows the loaded offices, or the no-network view when none could be had. */
class DisposeHandler extends Handler {

    private final JiaoGuanJuActivity activity;

    DisposeHandler(JiaoGuanJuActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.refreshing = false;
        activity.resetViews();
        activity.hideLoading();
        List list = (List) msg.obj;
        if (list == null) {
            activity.noNetView.setVisibility(View.VISIBLE);
            return;
        }
        activity.noNetView.setVisibility(View.GONE);
        activity.jiaoguanjuList = list;
        activity.disposeAdapter = new DisposeListAdapter(activity, list);
        activity.disposeList.setAdapter(activity.disposeAdapter);
    }
}
