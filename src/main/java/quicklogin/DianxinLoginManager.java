/*
 * Drives a two-step quick login through the CtAuth SDK. login sends a pre-login request, and when
 * the SDK's JSON "result" is 0 it hands the caller a QuickLoginModel holding only the operator
 * type. The caller then passes that model to openAuthPage, and handleAuthResult routes the page's
 * outcome. On code 0, accessCode and authCode go to DianxinLoginApi on a background thread; other
 * outcomes notify cancellation or fall back to SMS login through AccountManager. Branches close
 * the SDK page with finishAuthActivity once their work is handed off.
 */
package quicklogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CallalinConfig;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.sdk.AuthPageConfig;
import cn.com.chinatelecom.account.sdk.CtAuth;
import cn.com.chinatelecom.account.sdk.ResultListener;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.InnerHelper;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.framework.core.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import api.DianxinLoginApi;

import callback.LoginCallback;

import util.AccountStatistics;

/**
 * 电信一键登录管理器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DianxinLoginManager {
    /**
     * Remote config key read by isRemoteConfigEnabled; when the key is absent, the default false
     * keeps this quick login turned off.
     */
    private static final String DX_CONFIG_KEY = "dx_quick_login";

    /**
     * Every instance initialises the CtAuth singleton again, so QuickLoginUtils.login re-runs init
     * on each attempt before it calls login and openAuthPage on that same instance.
     */
    public DianxinLoginManager() {
        initCtAuth();
    }

    /**
     * 初始化电信sdk
     */
    private void initCtAuth() {
        // App ID and key come from manifest meta-data with any "mc_" prefix removed, and the last
        // argument follows CallalinConfig.isDebug().
        CtAuth.getInstance().init(
                CallalinConfig.getContext(),
                getAppID(),
                getAppKey(),
                CallalinConfig.isDebug()
        );
    }

    /**
     * 电信预登录，成功后回调运营商类型
     */
    public void login(LoginSmsModel loginModel, LoginCallback callback) {
        // Fails at once with code -1 when the manifest ID or key is empty or the remote switch is
        // off, so no SDK request is made.
        if (!isQuickLoginEnabled()) {
            callback.onFailure(-1, "appId appKey not exit or remote config is false");
            return;
        }
        requestPreLogin2(loginModel, callback);
    }

    private void requestPreLogin2(LoginSmsModel loginSmsModel, LoginCallback callback) {
        AccountStatistics.onEvent("电信sdk-3/4G用户请求一键登录");
        // The listener receives the SDK result as a JSON string. Only a "result" of 0 counts as
        // success; any other value, including a missing one, fails with code -2 and the raw
        // string.
        CtAuth.getInstance().requestPreLogin(createAuthSetting(), result -> {

            try {
                JSONObject jsonData = JSON.parseObject(result);
                Integer resultCode = jsonData.getInteger("result");
                if (resultCode != null
                        && resultCode == 0) {
                    // On success only the operator type is read from data. The model gets an empty
                    // phone number, the mapped operator constant and false, and then the caller's
                    // extras are copied onto it.
                    String operatorType = jsonData.getJSONObject("data").getString("operatorType");
                    if (callback != null) {
                        QuickLoginModel quickLoginModel = new QuickLoginModel("", toOperatorType(operatorType), false);
                        QuickLoginUtils.copyLoginExtras(loginSmsModel, quickLoginModel);
                        callback.onSuccess(quickLoginModel);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-2, result);
                    }
                    // The code is sent as text through String.valueOf, so a missing code is
                    // reported as "null".
                    QuickLoginUtils.reportFailure("电信sdk-一键登录页调起失败", String.valueOf(resultCode), result);
                }
            } catch (Exception e) {
                // Reached when the string is not valid JSON, or when a success result has no data
                // object, because fastjson's getJSONObject then returns null and the getString
                // call throws.
                if (callback != null) {
                    callback.onFailure(-2, "dianxin get number json error" + result);
                }
                QuickLoginUtils.reportFailure("电信sdk-一键登录页调起失败", "-1", result);
            }
        });
    }

    /**
     * 调起电信授权页
     */
    public void openAuthPage(final Context context, QuickLoginModel quickLoginModel) {
        // Builds the page from the library's own layouts and view IDs, and wires the two extend
        // views to open the user and privacy agreements from the current activity. The
        // quickLoginModel returned by login must be passed in so that any SMS fallback keeps its
        // extras.
        AccountStatistics.onEvent("电信sdk-一键登录页");
        AuthPageConfig authPageConfig = new AuthPageConfig.Builder()
                .setAuthActivityLayoutId(R.layout.account__activity_quick_login_dian_xin) //设置授权页的layout的名字
                .setAuthActivityViewIds(R.id.title_bar_left, // 取值R.id.title_bar_left
                        R.id.phone_number, //      取值R.id.phone_number
                        R.id.ct_account_brand_view,//     取值R.id.ct_account_brand_view
                        R.id.ct_account_login_btn, //    取值R.id.ct_account_login_btn
                        R.id.ct_account_login_loading,  //  取值R.id.ct_account_login_loading
                        R.id.btn_one_key_login,  //      取值R.id.btn_one_key_login
                        R.id.btn_normal_login,  //     取值R.id.btn_normal_login
                        R.id.check_box, //      取值R.id.check_box
                        R.id.reg_china_mobile_agreement)
                .setWebviewActivityLayoutId(R.layout.account__activity_quick_login_dian_xin_argument) //设置协议页的layout的名字
                .setWebviewActivityViewIds(R.id.ct_account_webview_goback,//      取值R.id.ct_account_webview_goback
                        R.id.ct_account_progressbar_gradient,//  取值R.id.ct_account_progressbar_gradient
                        R.id.ct_account_webview)

                .setExtendView1(R.id.reg_user_agreement, // 取值R.id.reg_user_agreement
                        view -> AccountStatistics.openUserAgreement(CallalinConfig.getCurrentActivity()))
                .setExtendView2(R.id.reg_user_privacy_agreement,
                        view -> AccountStatistics.openPrivacyAgreement(CallalinConfig.getCurrentActivity()))
                .build();

        CtAuth.getInstance().openAuthActivity(context, authPageConfig, new ResultListener() {
            @Override
            public void onResult(String result) {
                // The result is handled with the same context that opened the page;
                // loginWithAuthCode uses it to look for an activity and to bind the account.
                handleAuthResult(context, result, quickLoginModel);
            }
        });
    }

    /**
     * 登录结果处理
     */
    private void handleAuthResult(Context context, String result, QuickLoginModel quickLoginModel) {
        try {
            // Routes on the "result" code: 80200 notifies cancellation, 80201 switches to SMS
            // login, 0 continues with the returned codes, and any other value toasts and reports
            // the code.
            JSONObject jsonData = JSON.parseObject(result);
            Integer resultCode = jsonData.getInteger("result");
            if (resultCode == null) {
                ThreadUtils.toast("登录失败,请稍后重试!");
            } else if (resultCode == 80200) {
                InnerHelper.notifyLoginCanceled();
                // 关闭授权页
                CtAuth.getInstance().finishAuthActivity();
            } else if (resultCode == 80201) {
                // 使用短信验证码登录
                loginWithSms(quickLoginModel);
                // 关闭授权页
                CtAuth.getInstance().finishAuthActivity();
                AccountStatistics.onEvent("电信-一键登录页-点击其他手机号登录");
            } else {
                // For code 0 the page is not closed here, because loginWithAuthCode closes it
                // after the server call or its fallback. The click event below is logged for code
                // 0 and for failure codes alike.
                if (resultCode == 0) {
                    // 获取到 accessCode、authCode,去登录
                    loginWithAuthCode(context,
                            jsonData.getJSONObject("data").getString("accessCode"),
                            jsonData.getJSONObject("data").getString("authCode"),
                            quickLoginModel);
                } else {
                    ThreadUtils.toast("登录失败,请稍后重试!");
                    // 关闭授权页
                    CtAuth.getInstance().finishAuthActivity();
                    // Only the code is sent, as str1; for example, a code of 5 becomes str1 "5".
                    QuickLoginUtils.reportFailure("电信sdk-一键登录页-一键登录失败", resultCode + "", "");
                }
                AccountStatistics.onEvent("电信sdk-一键登录页-点击一键登录");
            }
        } catch (Exception e) {
            // 关闭授权页
            CtAuth.getInstance().finishAuthActivity();
            ThreadUtils.toast("登录失败,请稍后重试!");
            // The type field joins "-1" to the raw result, so a null result is reported as
            // "-1null".
            QuickLoginUtils.reportFailure("电信sdk-一键登录页-一键登录失败", "-1" + result, "");
        }
    }

    /**
     * 短信登录
     */
    private void loginWithSms(QuickLoginModel quickLoginModel) {
        // Rebuilds an SMS login request that carries the quick login's skip-real-name flag and
        // extra data, so the fallback keeps what the original caller asked for.
        LoginSmsModel loginSmsModel = new LoginSmsModel("一键登录")
                .setSkipAuthRealName(quickLoginModel.isSkipAuthRealName())
                .setExtraData(quickLoginModel.getExtraData());
        AccountManager.getInstance().login(CallalinConfig.getCurrentActivity(), loginSmsModel);
    }


    /**
     * 通过accessCode、authCode获取用户信息并完成登录
     */
    private void loginWithAuthCode(Context context, String accessCode, String authCode, QuickLoginModel quickLoginModel) {
        // Empty codes skip the network call entirely and go straight to SMS login, then close the
        // page.
        if (StringUtils.isEmpty(accessCode)
                || StringUtils.isEmpty(authCode)) {
            // 跳转到短信登录
            ThreadUtils.toast("登录失败，请使用短信登录");
            loginWithSms(quickLoginModel);
            // 关闭授权页
            CtAuth.getInstance().finishAuthActivity();
            return;
        }

        // Looks for an unfinished activity from the given context first and then from the current
        // activity. If neither is usable, login still proceeds with no dialog, which is why
        // loadingDialog may be null below.
        Activity activity = ActivityUtils.findActivity(context);
        if (activity == null || activity.isFinishing()) {
            activity = CallalinConfig.getCurrentActivity();
        }
        final LoadingDialog loadingDialog;
        if (activity != null && !activity.isFinishing()) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.showLoading("请稍等..");
        } else {
            loadingDialog = null;
        }
        // The DianxinLoginApi call runs through CallalinConfig.execute, and dialog dismissal and
        // finishAuthActivity are posted back through ThreadUtils.post.
        CallalinConfig.execute(() -> {
            try {
                UserInfoResponse userInfo = new DianxinLoginApi().login(accessCode, authCode);
                // A non-null response binds the account through InnerHelper.bindThirdAccount. A
                // null response only toasts, and in both cases the dialog and page are then closed
                // without an SMS fallback.
                if (userInfo != null) {
                    InnerHelper.bindThirdAccount(context, quickLoginModel, userInfo);
                    AccountStatistics.onEvent("电信sdk-一键登录页-一键登录成功");
                } else {
                    ThreadUtils.toast("服务器出错了!");
                }
                ThreadUtils.post(() -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // 关闭授权页
                    CtAuth.getInstance().finishAuthActivity();
                });
            } catch (Exception exception) {
                // Any exception, including one from bindThirdAccount, ends in SMS fallback. A
                // missing message is replaced with a default text so the log, toast and report all
                // have content. Debug builds toast the raw message and release builds toast a
                // fixed hint.
                String errorMsg = exception.getMessage();
                if (StringUtils.isEmpty(errorMsg)) {
                    errorMsg = "登录失败,请稍后重试!";
                }
                cn.callalin.android.core.utils.Logger.d("DianxinLoginManager", errorMsg);
                if (CallalinConfig.isDebug()) {
                    ThreadUtils.toast(errorMsg);
                } else {
                    ThreadUtils.toast("登录失败，请使用短信登录");
                }
                // 跳转到短信登录
                ThreadUtils.post(() -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    loginWithSms(quickLoginModel);
                    // 关闭授权页
                    CtAuth.getInstance().finishAuthActivity();
                });
                // The type is empty, so the report carries only str2 with the error text.
                QuickLoginUtils.reportFailure("电信sdk-一键登录页-一键登录失败", "", errorMsg);
            }
        });
    }

    /**
     * Maps the SDK operator string to the QuickLoginUtils constants, giving -1 for empty or
     * unknown values. QuickLoginUtils.login reaches this path only after local SIM detection chose
     * OPERATOR_CTCC, so "CT" is logged as a match and everything else as a mismatch.
     */
    private int toOperatorType(String operatorType) {
        int result = -1;
        if (!StringUtils.isEmpty(operatorType)) {
            if ("CT".equals(operatorType)) {
                result = QuickLoginUtils.OPERATOR_CTCC;
                AccountStatistics.onEvent("本地sdk与电信sdk判断对比-一致");
            } else if ("CU".equals(operatorType)) {
                result = QuickLoginUtils.OPERATOR_CUCC;
                AccountStatistics.onEvent("本地sdk与电信sdk判断对比-不一致");
            } else if ("CM".equals(operatorType)) {
                result = QuickLoginUtils.OPERATOR_CMCC;
                AccountStatistics.onEvent("本地sdk与电信sdk判断对比-不一致");
            } else {
                AccountStatistics.onEvent("本地sdk与电信sdk判断对比-不一致");
            }
        }
        return result;
    }

    private CtSetting createAuthSetting() {
        return new CtSetting(3000, 3000, 6000);
    }

    public static boolean isQuickLoginEnabled() {
        // Needs both manifest values non-empty and the remote switch on. Because it is static, it
        // runs without the constructor's SDK init.
        return StringUtils.isNotEmpty(getAppID()) && StringUtils.isNotEmpty(getAppKey()) && isRemoteConfigEnabled();
    }

    private static boolean isRemoteConfigEnabled() {
        return ConfigManager.getInstance().getBoolean(DX_CONFIG_KEY, false);
    }

    /**
     * Reads account_telecom_appId through String.valueOf, so a numeric value becomes its text. A
     * leading "mc_" is removed, so "mc_1234" gives "1234", and a missing key or bundle gives an
     * empty string.
     */
    private static String getAppID() {
        String appID = "";
        Bundle bundle = AppUtils.getMetaData();
        if (bundle != null) {
            Object object = bundle.get("account_telecom_appId");
            if (object != null) {
                appID = String.valueOf(object);
            }
        }
        return appID.startsWith("mc_") ? appID.substring(3) : appID;
    }

    /**
     * Same lookup for account_telecom_appKey, with the same "mc_" stripping and an empty result
     * when the key is absent.
     */
    private static String getAppKey() {
        String appKey = "";
        Bundle bundle = AppUtils.getMetaData();
        if (bundle != null) {
            Object object = bundle.get("account_telecom_appKey");
            if (object != null) {
                appKey = String.valueOf(object);
            }
        }
        return appKey.startsWith("mc_") ? appKey.substring(3) : appKey;
    }
}
