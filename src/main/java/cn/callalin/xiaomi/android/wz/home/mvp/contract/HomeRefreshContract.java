package cn.callalin.xiaomi.android.wz.home.mvp.contract;

/**
 * Pull-down refresh of the violation home list.
 */
public interface HomeRefreshContract {

    interface RefreshListener {
        void onRefresh();
    }
}
