package cn.callalin.android.ui.framework.mvp;

import android.view.View;

public interface BaseView {
    View getView();
}
