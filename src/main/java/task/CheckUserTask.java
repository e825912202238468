package task;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.activity.ChangePhoneTransferActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CommonResponse;

import cn.callalin.android.account.api.task.AccountApiTask;

/**
 * 更换手机前核对身份；成功后把更换会话 id 交回上一页
 */
public class CheckUserTask extends AccountApiTask {
    private final String realName;
    private final String idCardNumber;

    public CheckUserTask(AccountBaseActivity activity, String realName, String idCardNumber) {
        super(activity, "身份认证");
        this.realName = realName;
        this.idCardNumber = idCardNumber;
    }

    @Override
    public Object request() throws Exception {
        return new AccountApi().checkUser(realName, idCardNumber);
    }

    @Override
    public void onApiSuccess(Object data) {
        Intent intent = new Intent();
        intent.putExtra(ChangePhoneTransferActivity.SESSION_ID_EXTRA, ((CommonResponse) data).getSessionId());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
