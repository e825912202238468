/*
 * Reports the outcome of a share started from the model page's bottom bar. Success, failure and
 * cancel each show a toast and log a statistics event whose name embeds the platform's name.
 */
package com.solvino.qichebaojia.lib.models.main.presenter;

import cn.callalin.android.core.ui.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvino.qichebaojia.lib.utils.CreditsMallUtils;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;

import java.util.HashMap;

class ShareCallback implements PlatformActionListener {

    final ShareClickListener listener;

    ShareCallback(ShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.show("分享成功");

        // Only a completed share triggers the credits-mall share action.
        CreditsMallUtils.getInstance().doAction(CreditsMallUtils.Action.Share);

        // Because the platform name is joined into the event name, each platform and outcome is
        // counted under its own event.
        StatisticsUtil.onEvent(listener.presenter.getActivity(), "车型页底部" + platform.getName() + "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.show("分享失败");

        StatisticsUtil.onEvent(listener.presenter.getActivity(), "车型页底部" + platform.getName() + "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.show("取消分享");

        StatisticsUtil.onEvent(listener.presenter.getActivity(), "车型页底部" + platform.getName() + "取消分享");
    }

}
