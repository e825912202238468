package task;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import cn.callalin.android.account.api.task.AccountApiTask;

/**
 * 提交实名认证；成功后把当前用户标为已认证，发出页面指定的广播并关闭页面
 */
public class RealNameAuthTask extends AccountApiTask {
    private final String realName;
    private final String idCardNumber;
    private final String actionName;

    public RealNameAuthTask(AccountBaseActivity activity, String realName, String idCardNumber, String actionName) {
        super(activity, "提交认证");
        this.realName = realName;
        this.idCardNumber = idCardNumber;
        this.actionName = actionName;
    }

    @Override
    public Object request() throws Exception {
        new AccountApi().authRealName(realName, idCardNumber);
        return Boolean.TRUE;
    }

    @Override
    public void onApiSuccess(Object data) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            user.setCertified(true);
            AccountManager.getInstance().login(user, false, null);
        }
        if (StringUtils.isNotEmpty(actionName)) {
            CallalinConfig.getBroadcastManager().sendBroadcast(new Intent(actionName));
        }
        ThreadUtils.toast("实名认证成功");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
