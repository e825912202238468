package cn.callalin.xiaomi.android.wz.home;

import android.view.View;

import cn.callalin.calmetec.pulltorefresh.PtrFrameLayout;
import cn.callalin.calmetec.pulltorefresh.PtrHandler;
import cn.callalin.xiaomi.android.wz.home.mvp.contract.HomeRefreshContract;
import cn.callalin.xiaomi.android.wz.home.mvp.model.HomeRefreshModel;

/**
 * Applies HomeRefreshModel actions to the home list's pull-to-refresh layout. A pull starts only
 * while the list is scrolled to its top.
 */
public class PullRefreshHelper {

    private final PtrFrameLayout refreshLayout;

    public PullRefreshHelper(PtrFrameLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public void dispatch(HomeRefreshModel model) {
        if (model.getAction() == HomeAction.SET_REFRESH_LISTENER) {
            final HomeRefreshContract.RefreshListener listener = model.getRefreshListener();
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrHandler.isAtTop(content);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
            });
        }
    }
}
