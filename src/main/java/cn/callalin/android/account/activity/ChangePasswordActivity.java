/*
 * Change-password form for the logged-in user. It checks the old and new passwords locally, then
 * runs ChangePasswordTask on ApiExecutor. The task calls PasswordApi.changePassword; on success it
 * sets RESULT_OK and finishes. AccountSafeActivity reads that result in onActivityResult to
 * refresh the password status. A user who is not logged in is sent back at once in afterViews.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.support.annotation.RestrictTo;
import android.view.View;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;
import remote.PasswordApi;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
@ContentView(resName = "account__activity_change_password")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ChangePasswordActivity extends AccountBaseActivity {

    @ViewById(resName = "old_password")
    private EditText oldPasswordEdit;

    @ViewById(resName = "new_password")
    private EditText newPasswordEdit;

    @ViewById(resName = "forgot_password_btn")
    private TextView forgotPasswordBtn;

    @SystemService
    private InputMethodManager inputMethodManager;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    @AfterViews
    public void afterViews() {

        // Without a current user the page shows a toast and finishes before setting up the
        // keyboard or the title.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            ThreadUtils.toast("只有登录用户才可以修改密码");
            finish();
        } else {
            // The soft keyboard is requested for the old-password field 500 ms after the views are
            // bound.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(oldPasswordEdit,
                            InputMethodManager.SHOW_IMPLICIT);
                }
            }, 500L);
            titleView.setText("更改密码");
        }
    }

    @Click(resName = {"new_password_eye", "btn_ok", "old_password_clear",
            "title_bar_left", "forgot_password_btn"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_ok) {
            submitPassword();
        } else if (id == R.id.title_bar_left) {
            finish();
        } else if (id == R.id.new_password_eye) {
            boolean show = !view.isSelected();
            view.setSelected(show);
            newPasswordEdit.setTransformationMethod(show
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            newPasswordEdit.setSelection(newPasswordEdit.length());
        } else if (id == R.id.old_password_clear) {
            oldPasswordEdit.setText("");
        } else if (id == R.id.forgot_password_btn) {
            // Forgot-password opens the same set-password page that AccountSafeActivity uses for
            // users without a password, here with request code 0.
            AccountPageLauncher.openPasswordPage(this, 0);
        }
    }

    private void submitPassword() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        if (StringUtils.isEmpty(oldPassword)) {
            ThreadUtils.toast("请输入原密码");
            return;
        }
        if (StringUtils.isEmpty(newPassword)) {
            ThreadUtils.toast("请输入新密码");
            return;
        }
        // The new password must be 6 to 20 characters inclusive: 5 is rejected and 20 is accepted.
        // The old password only has to be non-empty.
        if (newPassword.length() < 6) {
            ThreadUtils.toast("密码长度不能少于6位");
            return;
        }
        if (newPassword.length() > 20) {
            ThreadUtils.toast("密码长度不能大于20位");
            return;
        }
        ApiExecutor.execute(new ChangePasswordTask(this, oldPassword, newPassword));
    }

    @Override
    public String getStatName() {
        return "修改密码";
    }

    /**
     * The static nested class holds no implicit reference to the activity; the activity reaches it
     * only through the ApiTask constructor, with the label used for this task.
     */
    private static class ChangePasswordTask extends ApiContext<ChangePasswordActivity, Boolean> {

        private PasswordApi passwordApi = new PasswordApi();
        private String oldPassword;
        private String newPassword;

        public ChangePasswordTask(ChangePasswordActivity activity, String oldPassword, String newPassword) {
            super(activity, "修改密码");
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        public Boolean request() throws Exception {
            // The request returns true whenever changePassword does not throw, so failures reach
            // ApiTask as exceptions rather than as false.
            passwordApi.changePassword(oldPassword, newPassword);
            return true;
        }

        @Override
        public void onApiSuccess(Boolean result) {
            // Only a true result sets RESULT_OK and finishes, which the calling page treats as a
            // signal to refresh.
            if (result != null && result) {
                ChangePasswordActivity activity = getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }
}
