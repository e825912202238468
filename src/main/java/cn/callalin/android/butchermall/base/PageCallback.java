package cn.callalin.android.butchermall.base;

import android.os.Bundle;

public interface PageCallback {

    void handleExtras(Bundle extras);

    int getLayoutId();
}
