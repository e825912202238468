package cn.callalin.android.butchermall.base;

import android.os.Bundle;

public interface DialogCallback {

    int getLayoutId();

    void handleExtras(Bundle extras);

    void initViews();

    void initData();

    void initListeners();

    void onViewsReady();
}
