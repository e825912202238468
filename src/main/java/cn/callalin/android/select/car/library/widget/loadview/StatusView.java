package cn.callalin.android.select.car.library.widget.loadview;

import android.view.View;

/**
 * A state view of LoadView that shows a message and can ask for a reload.
 */
public interface StatusView extends MessageSetter {
    interface OnRefreshListener {
        void onRefresh();
    }

    void setOnRefreshListener(OnRefreshListener refreshListener);

    View getView();
}
