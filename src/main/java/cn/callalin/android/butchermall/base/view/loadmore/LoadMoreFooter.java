package cn.callalin.android.butchermall.base.view.loadmore;

import android.view.View;

/**
 * A list footer that shows a load state message and reports a tap as a refresh request.
 */
public interface LoadMoreFooter {
    interface OnRefreshListener {
        void onRefresh();
    }

    void setOnRefreshListener(OnRefreshListener listener);

    View getView();

    void setMessage(String message);
}
