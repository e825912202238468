package cn.callalin.android.select.car.library.utils;

import android.view.View;

/**
 * 列表页的加载中 / 网络错误 / 无数据 三种提示，同一时刻最多显示一种
 */
public class StateHelper {

    private static void show(View loading, View netError, View noData, View visible) {
        loading.setVisibility(loading == visible ? View.VISIBLE : View.GONE);
        netError.setVisibility(netError == visible ? View.VISIBLE : View.GONE);
        noData.setVisibility(noData == visible ? View.VISIBLE : View.GONE);
    }

    public static void loadingState(View loading, View netError, View noData) {
        show(loading, netError, noData, loading);
    }

    public static void noDataState(View loading, View netError, View noData) {
        show(loading, netError, noData, noData);
    }

    public static void clearState(View loading, View netError, View noData) {
        show(loading, netError, noData, null);
    }

    /** 显示网络错误，点击提示时调用 retry */
    public static void netErrrorState(View loading, View netError, View noData, View.OnClickListener retry) {
        show(loading, netError, noData, netError);
        netError.setOnClickListener(retry);
    }
}
