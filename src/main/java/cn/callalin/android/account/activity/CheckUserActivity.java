/*
 * Collects a real name and an ID number, checks them on the client, and passes them to
 * CheckUserTask through ApiExecutor. A separate button opens the account's real-name flow
 * unless AccountManager already reports the user as certified. This class never calls setResult or
 * finish after submitting, so anything that follows submission happens outside it.
 */
package cn.callalin.android.account.activity;

import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

import cn.callalin.android.core.api.async.ApiExecutor;
import task.CheckUserTask;

import util.NameValidator;

@ContentView(resName = "account__activity_check_user")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CheckUserActivity extends AccountBaseActivity {

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @ViewById(resName = "real_name")
    private EditText realNameEt;

    @ViewById(resName = "id_card_number")
    private EditText IDCardNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    public void afterViews() {
        titleView.setText("身份认证");
    }

    @Click(resName = {"title_bar_left", "to_auth_real_name", "ok_btn"})
    public void onClicked(View view) {
        int i = view.getId();
        if (i == R.id.title_bar_left) {
            this.finish();
        } else if (i == R.id.to_auth_real_name) {
            // An already-certified user only gets a toast, so the real-name page does not open for
            // them.
            if (!AccountManager.getInstance().isCertified()) {
                AccountManager.getInstance().launchAuthRealName(this);
            } else {
                ThreadUtils.toast("已经认证！");
            }

        } else if (i == R.id.ok_btn) {
            submitRealName();

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast. For example,
     * an empty name shows only the name prompt even if the ID field is also empty.
     */
    private void submitRealName() {
        String realName = realNameEt.getText().toString();
        String numberId = IDCardNumber.getText().toString();

        if (StringUtils.isEmpty(realName)) {
            ThreadUtils.toast("请输入真实姓名");
            return;
        }

        if (!NameValidator.isValidName(realName)) {
            ThreadUtils.toast("请输入正确的姓名!");
            return;
        }
        // The ID number is checked only for emptiness here, not for format.
        if (StringUtils.isEmpty(numberId)) {
            ThreadUtils.toast("请输入证件号码");
            return;
        }

        // Both values go to the task exactly as typed, without trimming.
        ApiExecutor.execute(new CheckUserTask(this, realName, numberId));


    }

    @Override
    public String getStatName() {
        return "身份认证";
    }

}
