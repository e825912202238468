/*
 * Pairs a home action with an optional refresh listener as a BaseModel. The action is stored at
 * construction and can be replaced through its setter.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.xiaomi.android.wz.home.HomeAction;
import cn.callalin.xiaomi.android.wz.home.mvp.contract.HomeRefreshContract;

public class HomeRefreshModel implements BaseModel {
    private HomeAction action;
    /**
     * Null until setRefreshListener is called, so callers of getRefreshListener must handle null.
     */
    private HomeRefreshContract.RefreshListener refreshListener;

    public HomeRefreshModel(HomeAction refresh) {
        setAction(refresh);
    }

    public HomeAction getAction() {
        return action;
    }

    public void setAction(HomeAction action) {
        this.action = action;
    }

    public void setRefreshListener(HomeRefreshContract.RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public HomeRefreshContract.RefreshListener getRefreshListener() {
        return refreshListener;
    }
}
