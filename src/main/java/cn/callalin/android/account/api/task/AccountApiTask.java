package cn.callalin.android.account.api.task;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;

/**
 * Task of the account pages: shows the page's loading dialog with the label while it runs and
 * toasts the server's message on failure.
 */
public abstract class AccountApiTask extends ApiContext<AccountBaseActivity, Object> {

    public AccountApiTask(AccountBaseActivity activity, String label) {
        super(activity, label);
    }

    @Override
    public void onApiStarted() {
        if (StringUtils.isNotEmpty(getLabel())) {
            getActivity().showLoading(getLabel() + "...");
        }
    }

    @Override
    public void onApiFinished() {
        getActivity().dismissLoading();
    }

    @Override
    public void onApiFailure(Exception exception) {
        if (exception instanceof ApiException && StringUtils.isNotEmpty(exception.getMessage())) {
            ThreadUtils.toast(exception.getMessage());
        } else {
            ThreadUtils.toast("网络连接失败");
        }
    }
}
