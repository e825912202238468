/*
 * Lets a signed-in user enter a new phone number and a captcha, then hands off to
 * ValidationActivity for the SMS step. afterViews reads the session id and change type from the
 * launching Intent, and the change type picks which captcha URL the CaptchaController is bound to.
 * Tapping OK runs SubmitPhoneTask with the phone, session id, captcha id and code, and change
 * type. On success the task starts ValidationActivity for request 1106 and passes the session id
 * and change type on. When that activity returns RESULT_OK, this one reports RESULT_OK and closes.
 */
package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.task.AccountApiTask;
import cn.callalin.android.account.controller.CaptchaController;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.account.ui.CaptchaView;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.SystemService;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

@ContentView(resName = "account__activity_change_phone")
public class ChangePhoneActivity extends AccountBaseActivity {

    /**
     * 更换类型
     * 0 实名认证
     */
    private int changeType;

    /**
     * Read from the launching Intent and null if the extra is absent; it is sent unchanged with
     * the check request and copied into the next activity's Intent.
     */
    private String sessionId;

    @ViewById(resName = "title_bar_center")
    private TextView titleView;
    @ViewById(resName = "username")
    private EditText usernameEdit;
    @ViewById(resName = "appeal_qq")
    private TextView appealQqView;
    @ViewById(resName = "appeal_qq_layout")
    private View appealQqLayout;
    @ViewById(resName = "captcha")
    private CaptchaView captchaView;

    private CaptchaController captchaController;

    @SystemService
    private InputMethodManager inputMethodManager;

    /**
     * Loaded from a string resource; when it is empty the appeal row is hidden and its click does
     * nothing.
     */
    private String appealQq ;

    @AfterViews
    public void afterViews() {
        titleView.setText("更换手机");
        appealQq =  getResources().getString(R.string.account__appeal_qq);
        // Without a signed-in user the screen closes at once, before any extra is read or the
        // captcha is bound.
        if (AccountManager.getInstance().getCurrentUser() == null) {
            ToastUtils.show("只有登录用户才可以修改手机");
            finish();
        } else {
            Intent intent = getIntent();
            if (intent == null) {
                Logger.w("ChangePhoneActivity", "参数缺失");
                finish();
            } else {
                // A missing type extra defaults to 0, and the same value is later sent to the
                // server and forwarded to ValidationActivity.
                this.sessionId = intent.getStringExtra("__change_phone_session_id__");
                changeType = intent.getIntExtra("__change_phone_type__",0);
                // Posted 500 ms later, so the soft keyboard request runs after afterViews has
                // returned.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(usernameEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 500);
                if(StringUtils.isEmpty(appealQq)){
                    appealQqLayout.setVisibility(View.GONE);
                }else {
                    appealQqView.setText(appealQq);
                }
                // The controller is created only on this branch, and submitPhone depends on it for
                // the captcha id and code.
                captchaController = new CaptchaController(captchaView);
                String captchaPath ;
                // Example: the default type 0 binds the change-phone-by-certified captcha URL; any
                // other value, such as 1, binds the plain change-phone URL.
                if(changeType ==0 ){
                    captchaPath ="/api/open/v3/change-phone-by-certified/request-captcha.htm";
                }else {
                    captchaPath ="/api/open/v3/change-phone/request-captcha.htm";
                }
                captchaController.bind(new CaptchaModel(captchaPath));
            }
        }
    }

    @Click(resName = {"btn_ok", "title_bar_left", "username_clear", "appeal_qq_layout"})
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_bar_left) {
            finish();
        } else if (viewId == R.id.btn_ok) {
            submitPhone();
        } else if (viewId == R.id.username_clear) {
            usernameEdit.setText("");
        }else if(viewId == R.id.appeal_qq_layout){
            // Copies the appeal number to the clipboard. Any exception is caught and ignored, so
            // the toast appears only after setPrimaryClip succeeds.
            if(StringUtils.isNotEmpty(appealQq)){
                try {
                    ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("QQ", appealQq);
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.show("已复制QQ号");
                }catch (Exception e){

                }
            }
        }
    }

    private void submitPhone() {
        String phone = usernameEdit.getText().toString();
        // Only an empty field is rejected locally; any other text is sent exactly as typed.
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入新手机号");
        } else {
            // The captcha id and code are read when OK is tapped, so the values the captcha view
            // holds at that moment are the ones submitted.
            ApiExecutor.execute(new SubmitPhoneTask(this, phone, sessionId, captchaController.getCaptchaId(), captchaController.getCaptchaCode(), changeType));
        }
    }

    /**
     * Static, so it captures no outer instance. The activity goes to the AccountApiTask
     * constructor and is fetched back with getActivity() when the response is handled.
     */
    private static class SubmitPhoneTask extends AccountApiTask {

        private AccountApi api = new AccountApi();

        private String phone;
        private String sessionId;
        private String captchaId ;
        private String captchaToken;
        private int changeType;

        public SubmitPhoneTask(ChangePhoneActivity activity, String phone, String sessionId,String captchaId,String captchaToken,int changeType) {
            super(activity, "提交数据");
            this.phone = phone;
            this.sessionId = sessionId;
            this.captchaId = captchaId;
            this.captchaToken = captchaToken;
            this.changeType = changeType;
        }

        @Override
        public Object request() throws Exception {
            return requestChange();
        }

        @Override
        public void onApiSuccess(Object data) {
            CheckSmsResponse checkSmsResponse = (CheckSmsResponse) data;
            handleCheckResponse(checkSmsResponse);
        }

        public CheckSmsResponse requestChange() throws Exception {
            // CheckType.TRUE is sent with every check made from this screen.
            return api.checkNewPhone(phone, sessionId, CheckType.TRUE, captchaId,captchaToken,changeType);
        }

        /**
         * Builds the ValidationActivity intent with type 3 and the new number. It then adds the
         * session id and change type under the same extra keys this activity reads, so the next
         * screen gets the same context.
         */
        public void handleCheckResponse(CheckSmsResponse checkSmsResponse) {
            ChangePhoneActivity activity = (ChangePhoneActivity) getActivity();
            ValidationActivity.ValidationBuilder builder = new ValidationActivity.ValidationBuilder(activity);
            builder.setCheckSmsResponse(checkSmsResponse);
            builder.setDescription("绑定手机号，您的新号码将正式启用");
            builder.setTitle("绑定手机");
            builder.setType(3);
            builder.setPhoneNumber(phone);
            Intent intent = builder.build();
            intent.putExtra("__change_phone_session_id__", sessionId);
            intent.putExtra("__change_phone_type__", changeType);
            // The request code 1106 has to match the check in onActivityResult, because that check
            // is what closes this screen after validation.
            activity.startActivityForResult(intent, 1106);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result leaves this screen open for another attempt.
        if (requestCode == 1106 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public String getStatName() {
        return "更换手机";
    }
}
