package cn.callalin.xiaomi.android.wz.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.callalin.xiaomi.android.wz.query.QueryResult;

/**
 * Shows a query's outcome on the main thread: message 7 is a result (with the result as obj when
 * the user asked for it), any other what is the error code of a failed query.
 */
class ViolationQueryHandler extends Handler {

    private final ViolationQueryActivity activity;

    ViolationQueryHandler(ViolationQueryActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.loading = false;
        if (activity.destroyed) {
            return;
        }
        activity.resetViews();
        activity.cityButton.setText(activity.cityName);
        if (msg.what == 7) {
            activity.updateViews();
            if (msg.obj != null) {
                activity.showToast("刷新成功");
            }
        } else {
            activity.hideLoading();
            QueryResult result = (QueryResult) msg.obj;
            activity.setSwitcherState(result.getErrorCode() == QueryResult.ERROR_NETWORK);
            activity.showToast(result.getMessage());
        }
    }
}
