/*
 * Runs the non-telecom quick login through sdkClient. login checks the permission, the
 * yd_quick_login remote switch and the manifest credentials, then reads operatortype and
 * networktype from the JSONObject that sdkClient.eO returns. If the pair is accepted, the
 * credentials go to sdkClient.c, and its callback JSON is checked for securityphone. A non-empty
 * number becomes a QuickLoginModel passed to onSuccess; every other outcome calls onFailure with
 * code -1, and fetch failures are also reported per operator.
 */
package quicklogin;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.ConfigManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.PermissionUtils;

import callback.LoginCallback;
import callback.TokenCallback;

import util.AccountStatistics;

import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class OneKeyLoginManager {
    /**
     * The only networktype values isNetworkSupported accepts; any other value fails the check.
     */
    private static final int NET_TYPE_SUPPORTED_1 = 1;
    private static final int NET_TYPE_SUPPORTED_2 = 3;
    private static final String MOBILE_CONFIG_KEY = "yd_quick_login";

    /**
     * Created in init and reused by doLogin, fetchPhoneNumber and getToken, so each manager
     * configures its own instance in the constructor.
     */
    private vg.a_2 sdkClient;

    public OneKeyLoginManager() {
        init();
    }

    private void init() {
        sdkClient = vg.a_2.eN(CallalinConfig.getContext());
        // 超时时间为3秒
        sdkClient.hA(3000L);
        // 设置开启日志
        vg.a_2.setDebugMode(CallalinConfig.isDebug());
    }

    /**
     * 开始登录
     */
    public void login(final Context context, final LoginSmsModel loginSmsModel, final LoginCallback callback) {
        doLogin(context, loginSmsModel, callback);
    }

    /**
     * 检测是否可以一键登录：
     * 1）检测权限
     * 2）检测配置
     * 3）检测appId和appKey
     * 4）检测网络类型和运营商
     */
    private void doLogin(Context context, LoginSmsModel loginSmsModel, LoginCallback callback) {
        // Checks run in this order and every failure returns code -1 with its own message, so each
        // call reports at most one failure.
        if (!PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE")) {
            if (callback != null) {
                callback.onFailure(-1, "permission is failed");
            }
            return;
        }

        // A missing remote key counts as off, so quick login stays disabled until the config sends
        // true.
        if (!ConfigManager.getInstance().getBoolean(MOBILE_CONFIG_KEY, false)) {
            if (callback != null) {
                callback.onFailure(-1, "remote config is false");
            }
            Logger.i("OneKeyLoginManager", "remote config is false");
            return;
        }

        String appID = getAppID();
        String appKey = getAppKey();
        if (StringUtils.isEmpty(appID)
                || StringUtils.isEmpty(appKey)) {
            if (callback != null) {
                callback.onFailure(-1, "appId or appKey is null");
            }
            Logger.i("OneKeyLoginManager", "appId or appKey is null");
            return;
        }
        // 获取到网络类型
        JSONObject networkType = sdkClient.eO(context);
        // A null result leaves no operator or network type to check; only debug builds toast this.
        if (networkType == null) {
            if (CallalinConfig.isDebug()) {
                ThreadUtils.toast("一键登录获取网络状态失败");
            }
            if (callback != null) {
                callback.onFailure(-1, "mobile get net type error");
            }
            Logger.i("OneKeyLoginManager", "get net type error");
            return;
        }
        try {
            // getInt throws JSONException when either key is absent or not numeric, which lands in
            // the catch below.
            int operatortype = networkType.getInt("operatortype");
            int networktype = networkType.getInt("networktype");
            // Only accepted pairs go on to the number fetch. The operator type is carried along so
            // that failures can be reported per operator.
            if (isNetworkSupported(operatortype, networktype)) {
                fetchPhoneNumber(context, appID, appKey, operatortype, loginSmsModel, callback);
            } else {
                if (callback != null) {
                    callback.onFailure(-1, "mobile getNetworkType is not valid");
                }
            }
        } catch (JSONException e) {
            if (CallalinConfig.isDebug()) {
                ThreadUtils.toast("一键登录获取网络状态失败,json解析错误");
            }
            Logger.i("OneKeyLoginManager", "json error");
            if (callback != null) {
                callback.onFailure(-1, "mobile get number json error");
            }
        }
    }

    /**
     * 获取手机号码
     */
    private void fetchPhoneNumber(final Context context,
                                  String appID,
                                  String appKey,
                                  final int operatortype,
                                  final LoginSmsModel loginSmsModel,
                                  final LoginCallback callback) {
        // The callback JSON has three outcomes: null, a non-empty securityphone (success), or a
        // missing or empty securityphone (failure). resultCode is read with optInt, so an absent
        // code is reported as "0".
        sdkClient.c(appID, appKey, jObj -> {
            if (jObj == null) {
                if (CallalinConfig.isDebug()) {
                    ThreadUtils.toast("jObj为空");
                }
                if (callback != null) {
                    callback.onFailure(-1, "mobile get number json is null");
                }
                reportFetchFailure(operatortype, "mobile get number json is null");
                return;
            }
            int res = jObj.optInt("resultCode");
            if (jObj.has("securityphone")) {
                String phoneNumber = jObj.optString("securityphone");
                if (StringUtils.isNotEmpty(phoneNumber)) {
                    // 表示已获取到手机号码
                    if (callback != null) {
                        // The model carries the fetched number, the SDK operator type and true,
                        // plus the caller's extras.
                        QuickLoginModel quickLoginModel = new QuickLoginModel(phoneNumber, operatortype, true);
                        QuickLoginUtils.copyLoginExtras(loginSmsModel, quickLoginModel);
                        callback.onSuccess(quickLoginModel);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(-1, "mobile phoneNumber is null" + jObj.toString());
                    }
                    reportFetchFailure(operatortype, res + "");
                }
            } else {
                if (CallalinConfig.isDebug()) {
                    ThreadUtils.toast("获取手机号失败" + jObj.toString());
                }
                if (callback != null) {
                    callback.onFailure(-1, "mobile get number is error" + jObj.toString());
                }
                reportFetchFailure(operatortype, res + "");
                Logger.i("OneKeyLoginManager", "get phone failed");
            }
        });
    }


    /**
     * Type 1 reports under the mobile event. Every other type reports under the telecom event, and
     * coming from doLogin that can only be 3.
     */
    private void reportFetchFailure(int operatortype, String res) {
        if (QuickLoginUtils.OPERATOR_CMCC == operatortype) {
            QuickLoginUtils.reportFailure("移动-一键登录页调起失败", res, "");
        } else {
            QuickLoginUtils.reportFailure("电信-一键登录页调起失败", res, "");
        }
    }

    /**
     * 获取token
     */
    public void getToken(final TokenCallback callback) {
        // Needs only the manifest credentials, without the permission or remote-config checks that
        // login makes.
        String appID = getAppID();
        String appKey = getAppKey();
        if (StringUtils.isEmpty(appID)
                || StringUtils.isEmpty(appKey)) {
            Logger.i("OneKeyLoginManager", "appId or appKey is null");
            callback.onFailure("appId or appKey is null");
            return;
        }

        // Passes the "token" string on success. A null result fails with a fixed message, and a
        // result without a token fails with its JSON text.
        sdkClient.a(appID, appKey, new vg.b_2() {
            @Override
            public void l(JSONObject data) {
                if (data == null) {
                    callback.onFailure("result is null");
                    return;
                }

                if (data.has("token")) {
                    String token = data.optString("token");
                    callback.onSuccess(token);
                } else {
                    callback.onFailure(data.toString());
                }
            }
        });
    }

    /**
     * 检测运营商
     * 1 移动
     * 3 电信
     *
     * @param operatorType 运营商类型
     * @param networkType  网络类型
     */
    private boolean isNetworkSupported(int operatorType, int networkType) {
        // Both networktype and operatortype must be 1 or 3; for example, operatortype 1 with
        // networktype 3 passes, while operatortype 2 fails on any network. Operator 1 logs
        // agreement with local detection and 3 logs a mismatch, since this manager runs only when
        // local detection did not choose CTCC.
        if (networkType == NET_TYPE_SUPPORTED_1
                || networkType == NET_TYPE_SUPPORTED_2) {
            if (operatorType == 1) {
                AccountStatistics.onEvent("移动-2/3/4G用户请求一键登录");
                AccountStatistics.onEvent("本地sdk与移动sdk判断对比-一致");
                return true;
            } else if (operatorType == 3) {
                AccountStatistics.onEvent("电信-4G用户请求一键登录");
                AccountStatistics.onEvent("本地sdk与移动sdk判断对比-不一致");
                return true;
            }
        }
        Logger.i("OneKeyLoginManager", "net is not support");
        return false;
    }


    /**
     * Reads account_cmcc_appId from manifest meta-data and strips a leading "mc_", so "mc_1234"
     * yields "1234". A missing key yields an empty string, which makes doLogin fail.
     */
    private String getAppID() {
        String appID = "";
        Bundle bundle = AppUtils.getMetaData();
        if (bundle != null) {
            Object object = bundle.get("account_cmcc_appId");
            if (object != null) {
                appID = String.valueOf(object);
            }
        }
        return appID.startsWith("mc_") ? appID.substring(3) : appID;
    }

    /**
     * Same lookup and "mc_" stripping as getAppID, for account_cmcc_appKey.
     */
    private String getAppKey() {
        String appKey = "";
        Bundle bundle = AppUtils.getMetaData();
        if (bundle != null) {
            Object object = bundle.get("account_cmcc_appKey");
            if (object != null) {
                appKey = String.valueOf(object);
            }
        }
        return appKey.startsWith("mc_") ? appKey.substring(3) : appKey;
    }
}
