package cn.callalin.xiaomi.android.wz.sollera.activity;

import android.content.Context;

import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.xiaomi.android.wz.sollera.manager.SolleRaManager;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaStatusModel;

import java.lang.ref.WeakReference;

/**
 * 认证状态的答复交给车主认证页：关掉加载框，显示两个列表；页面已关闭时什么都不做
 */
class LoadCallback implements SolleRaManager.VerifyStatusCallback {

    private final WeakReference<SolleRaActivity> activityRef;
    private final boolean showLoading;

    LoadCallback(Context context, SolleRaActivity activity, boolean showLoading) {
        this.activityRef = new WeakReference<SolleRaActivity>(activity);
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(SolleRaStatusModel statusModel) {
        SolleRaActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (showLoading) {
            activity.dismissLoading();
        }
        activity.applyVerifyStatus(statusModel);
    }

    @Override
    public void onFail(Exception e) {
        SolleRaActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        ThreadUtils.toast("加载失败，请检查网络");
    }
}
