/*
 * Real-name form that collects a name and an 18-character id number. The input is shown in a
 * confirmation dialog before RealNameAuthTask runs on ApiExecutor. Launch extras shape the page:
 * modifyData is forwarded to the alternative-verification page, and actionName is handed to the
 * task. noBack hides the back, ignore and other-way buttons and makes skipCertification do
 * nothing, so the user cannot leave until authentication ends the page.
 */
package cn.callalin.android.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RestrictTo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.data.RealNameRequest;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;
import task.RealNameAuthTask;
import dialog.RealNameConfirmDialog;
import cn.callalin.android.core.api.async.ApiExecutor;
import util.AccountStatistics;
import util.NameValidator;

@ContentView(resName = "account__activity_auth_real_name")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AuthRealNameActivity extends AccountBaseActivity {

    @ViewById(resName = "real_name_et")
    private EditText realNameEt;

    @ViewById(resName = "id_card_number")
    private EditText iDCardNumber;

    @ViewById(resName = "ignore")
    private View notCertified;

    @ViewById(resName = "other_way")
    private View otherWay;

    @ViewById(resName = "title_bar_left")
    private View btnBack;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;

    /**
     * modifyData is read from the launch intent and forwarded to openOtherWay.
     */
    private boolean modifyData;

    /**
     * When noBack is true, no button and no back key can close the page.
     */
    private boolean noBack;

    /**
     * actionName is passed to RealNameAuthTask. It is null if the page was started without this
     * extra, and "" through the public launch methods.
     */
    private String actionName;

    private static final int REQUEST_CODE_REAL_NAME = 101;
    private static final String EXTRA_MODIFY_DATA = "key_extra_modify_data__";
    private static final String EXTRA_NO_BACK = "__key_extra_no_back__";
    private static final String EXTRA_FROM = "__key_extra_from__";
    private static final String EXTRA_SUCCESS_ACTION_NAME = "__key_extra_success_action_name__";

    public boolean isModifyData() {
        return modifyData;
    }

    public static void launch(Context context) {
        launch(context, false);
    }

    /**
     * The public launch paths always allow leaving the page and pass an empty action name; only
     * launchInternal sets noBack or a name.
     */
    public static void launch(Context context, boolean modifyData) {
        launchInternal(context, modifyData, false, "");
    }

    public static void launchInternal(Context context, boolean modifyData, boolean noBack, String actionName) {
        Intent intent = new Intent(context, AuthRealNameActivity.class);
        intent.putExtra(EXTRA_MODIFY_DATA, modifyData);
        intent.putExtra(EXTRA_NO_BACK, noBack);
        intent.putExtra(EXTRA_SUCCESS_ACTION_NAME, actionName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing boolean extra defaults to false, so a plain intent gives a normal page that
        // the user can leave.
        modifyData = getIntent().getBooleanExtra(EXTRA_MODIFY_DATA, false);
        noBack = getIntent().getBooleanExtra(EXTRA_NO_BACK, false);
        actionName = getIntent().getStringExtra(EXTRA_SUCCESS_ACTION_NAME);
        // Hiding these three views removes every on-screen exit, matching the no-op in
        // skipCertification.
        if (noBack) {
            btnBack.setVisibility(View.GONE);
            notCertified.setVisibility(View.GONE);
            otherWay.setVisibility(View.GONE);
        }
    }

    @AfterViews
    public void afterViews() {
        titleView.setText("账户实名认证");
    }

    @Click(resName = {"title_bar_left", "ok_btn", "ignore", "other_way"})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.title_bar_left) {
            skipCertification();
        } else if (id == R.id.ok_btn) {
            submitRealName();
        } else if (id == R.id.ignore) {
            skipCertification();
        } else if (id == R.id.other_way) {
            // The other-way page gets REQUEST_CODE_REAL_NAME. When it returns RESULT_OK,
            // onActivityResult closes this page as well.
            AccountPageLauncher.openOtherWay(this, REQUEST_CODE_REAL_NAME, modifyData);
        }
    }

    private void submitRealName() {
        final String realName = realNameEt.getText().toString();
        final String idCardNumber = iDCardNumber.getText().toString();
        if (StringUtils.isEmpty(realName)) {
            ThreadUtils.toast("请输入真实姓名!");
            return;
        }
        // The name must be non-empty and must also pass NameValidator before the id number is
        // checked.
        if (!NameValidator.isValidName(realName)) {
            ThreadUtils.toast("请输入正确的姓名!");
            return;
        }
        if (StringUtils.isEmpty(idCardNumber)) {
            ThreadUtils.toast("请输入证件号码!");
            return;
        }
        // Only the length is checked here: exactly 18 characters are required, so 17 or 19 are
        // rejected, and the characters themselves are not checked.
        if (idCardNumber.length() != 18) {
            ThreadUtils.toast("请输入合法的证件号码!");
            return;
        }

        RealNameRequest realNameRequest = new RealNameRequest();
        realNameRequest.setRealName(realName).setIdCardNumber(idCardNumber);
        // The task starts only from the dialog's onConfirm; closing the dialog any other way
        // submits nothing.
        RealNameConfirmDialog.show(
                getSupportFragmentManager(),
                realNameRequest,
                new RealNameConfirmDialog.RealNameConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ApiExecutor.execute(new RealNameAuthTask(
                                AuthRealNameActivity.this, realName, idCardNumber, actionName));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REAL_NAME && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even when noBack turns skipCertification into a no-op,
        // so back never closes a no-back page.
        boolean result=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipCertification();
        }else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void skipCertification() {
        // The skip event is logged only when the page actually closes.
        if (!noBack) {
            AccountStatistics.onEvent("实名认证-暂不认证");
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "实名认证";
    }
}
