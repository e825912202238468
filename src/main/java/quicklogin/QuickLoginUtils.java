/*
 * Entry point for quick login. On the main thread it checks READ_PHONE_STATE, reads the SIM
 * operator and shows a cancelable loading dialog on a live activity. Telecom SIMs go to
 * DianxinLoginManager and all others go to OneKeyLoginManager. Both branches dismiss the dialog,
 * then either open an auth page or fall back to AccountManager.login with the caller's
 * LoginSmsModel. The class also holds the operator constants, the extras copy and the failure
 * report used by both managers.
 */
package quicklogin;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.activity.OneKeyLoginActivity;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PermissionUtils;

import callback.LoginCallback;

import util.AccountStatistics;

import java.util.HashMap;
import java.util.Map;

public class QuickLoginUtils {
    /**
     * Shared operator codes; the literals 1 and 3 that OneKeyLoginManager.isNetworkSupported
     * accepts line up with OPERATOR_CMCC and OPERATOR_CTCC.
     */
    public static final int OPERATOR_UNKNOWN = -1;
    public static final int OPERATOR_CMCC = 1;
    public static final int OPERATOR_CUCC = 2;
    public static final int OPERATOR_CTCC = 3;
    public static final long TIMEOUT_MS = 3000L;

    public static void login(final Context context, final LoginSmsModel loginModel) {
        // Calls from other threads re-post themselves, because the dialog and activity work below
        // has to run on the Android main thread.
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.post(() -> login(context, loginModel));
            return;
        }
        // Without this permission no operator check is attempted, and the ordinary login opens
        // directly.
        if (!PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE")) {
            AccountManager.getInstance().login(context, loginModel);
            return;
        }

        int type = detectOperator();
        Activity activity = ActivityUtils.findActivity(context);
        if (activity == null || activity.isFinishing()) {
            activity = CallalinConfig.getCurrentActivity();
        }
        // With no usable activity the dialog cannot be shown, so the quick path is skipped and the
        // ordinary login receives the original context.
        if (activity != null
                && !activity.isFinishing()) {
            final LoadingDialog loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(true);
            loadingDialog.showLoading("请稍等...");

            // Only a local OPERATOR_CTCC result uses the telecom SDK. CMCC, CUCC and UNKNOWN all
            // go to OneKeyLoginManager, which itself rejects any SDK operator type other than 1
            // and 3.
            if (type == OPERATOR_CTCC) {
                final DianxinLoginManager dxManager = new DianxinLoginManager();
                final Activity finalActivity = activity;
                dxManager.login(loginModel, new LoginCallback() {
                    @Override
                    public void onSuccess(QuickLoginModel quickLoginModel) {
                        loadingDialog.dismiss();
                        // The same manager instance opens the auth page, using the activity that
                        // was resolved before the asynchronous call.
                        dxManager.openAuthPage(finalActivity, quickLoginModel);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        loadingDialog.dismiss();
                        // On any pre-login failure the ordinary login opens, and debug builds also
                        // toast the message.
                        AccountManager.getInstance().login(finalActivity, loginModel);
                        if (CallalinConfig.isDebug()) {
                            ThreadUtils.toast(msg);
                        }
                    }
                });
            } else {
                loginWithMobileSdk(context, loginModel, loadingDialog);
            }
        } else {
            Logger.e("QuickLoginUtils", "context not exit");
            AccountManager.getInstance().login(context, loginModel);
        }
    }

    /**
     * Does nothing if either model is null, so callers can pass whatever they hold.
     */
    static void copyLoginExtras(LoginSmsModel loginModel, QuickLoginModel quickLoginModel) {
        if (loginModel == null || quickLoginModel == null) {
            return;
        }
        quickLoginModel.setExtraData(loginModel.getExtraData());
        quickLoginModel.setSkipAuthRealName(loginModel.isSkipAuthRealName());
    }

    /**
     * Unlike the telecom branch, both success and failure here use the caller's original context
     * rather than the resolved activity.
     */
    private static void loginWithMobileSdk(final Context context, final LoginSmsModel loginModel, final LoadingDialog loadingDialog) {
        // 移动sdk取号，成功后由OneKeyLoginActivity展示授权页面
        OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager();
        oneKeyLoginManager.login(context, loginModel, new LoginCallback() {
            @Override
            public void onSuccess(QuickLoginModel quickLoginModel) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                OneKeyLoginActivity.launch(context, quickLoginModel);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }

                AccountManager.getInstance().login(context, loginModel);

                if (CallalinConfig.isDebug()) {
                    ThreadUtils.toast(msg);
                }
            }
        });
    }

    private static int detectOperator() {
        // Sorts the getSimOperator code into three operator groups. A null service or an empty
        // code counts as having no SIM, and any other code counts as unknown with a SIM; each case
        // logs its own event.
        TelephonyManager telephonyManager = (TelephonyManager) CallalinConfig.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            AccountStatistics.onEvent("本地sdk判断运营商失败-无sim卡");
            return QuickLoginUtils.OPERATOR_UNKNOWN;
        }

        if (StringUtils.isEmpty(telephonyManager.getSimOperator())) {
            AccountStatistics.onEvent("本地sdk判断运营商失败-无sim卡");
            return QuickLoginUtils.OPERATOR_UNKNOWN;
        }

        switch (telephonyManager.getSimOperator()) {
            case "46000":
            case "46002":
            case "46007":
            case "46008":
                AccountStatistics.onEvent("本地sdk判断运营商成功-移动");
                return QuickLoginUtils.OPERATOR_CMCC;
            case "46001":
            case "46006":
            case "46009":
                AccountStatistics.onEvent("本地sdk判断运营商成功-联通");
                return QuickLoginUtils.OPERATOR_CUCC;
            case "46003":
            case "46005":
            case "46011":
                AccountStatistics.onEvent("本地sdk判断运营商成功-电信");
                return QuickLoginUtils.OPERATOR_CTCC;
            default:
                AccountStatistics.onEvent("本地sdk判断运营商失败-有sim卡");
                return QuickLoginUtils.OPERATOR_UNKNOWN;
        }
    }

    /**
     * Puts type as str1 and message as str2 inside a "common" map and leaves out empty ones. For
     * example, type "-1" with message "" sends {"common":{"str1":"-1"}} under
     * AccountStatistics.EVENT_GROUP.
     */
    public static void reportFailure(String event, String type, String message) {
        String common = "common";
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> commonMap = new HashMap<>();
        if (StringUtils.isNotEmpty(type)) {
            commonMap.put("str1", type);
        }
        if (StringUtils.isNotEmpty(message)) {
            commonMap.put("str2", message);
        }
        params.put(common, commonMap);
        StatisticsUtils.onEvent(AccountStatistics.EVENT_GROUP, event, params, 0L);
    }

}
