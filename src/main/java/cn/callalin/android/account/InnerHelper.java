/*
 * Gives library-internal code static shortcuts to the AccountManager singleton, plus two flows
 * that run after login. login turns an optional AccountBaseModel into the extra-data string that
 * AccountManager.login expects. bindThirdAccount first logs the user in through login. It then
 * either opens BindThirdActivity or starts real-name authentication, depending on the current
 * activity and the model. fillWeChatInfo moves itself off the main thread and fetches WeChat data
 * for the current user. After the fetch it always hands the update info to AccountManager.
 */
package cn.callalin.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import cn.callalin.android.account.activity.AccountBaseActivity;
import cn.callalin.android.account.activity.BindThirdActivity;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.WeChatUserEntity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;

import remote.WeChatUserApi;
import util.AccountStatistics;

/**
 * 内部使用的简单辅助方法
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class InnerHelper {
    public static final String ACTION_INNER_THIRD_LOGIN_OK = "cn.callalin.android.account.ACTION_INNER_THIRD_LOGIN_OK";
    public static final String EXTRA_THIRD_LOGIN_PLATFORM = "third_login_platform";

    public static String getAuthToken() {
        return AccountManager.getInstance().getAuthToken();
    }

    public static void setAuthToken(String authToken) {
        AccountManager.getInstance().setAuthToken(authToken);
    }

    public static void setUserId(String userId) {
        AccountManager.getInstance().setUserId(userId);
    }

    public static void logout() {
        AccountManager.getInstance().logout();
    }

    public static void notifyLoginCanceled() {
        AccountManager.getInstance().notifyLoginCanceled();
    }

    public static void checkUser(CheckType checkType) {
        AccountManager.getInstance().checkUser(checkType);
    }

    public static void setRealNameRequired(boolean required) {
        AccountManager.getInstance().setRealNameRequired(required);
    }

    public static void setForceLogin(boolean isForce) {
        AccountManager.getInstance().setForceLogin(isForce);
    }

    /**
     * extraData starts as "" so AccountManager.login never receives null, even when the model is
     * null or its extra data is empty.
     */
    public static void login(AuthUser authUser, AccountBaseModel accountBaseModel) {
        String extraData = "";
        if (accountBaseModel != null && StringUtils.isNotEmpty(accountBaseModel.getExtraData())) {
            extraData = accountBaseModel.getExtraData();
        }
        AccountManager.getInstance().login(authUser, true, extraData);
    }

    /**
     * 补充微信用户信息；在主线程调用时会切换到子线程执行，结束后总会更新用户信息。
     */
    public static void fillWeChatInfo(final UpdateUserInfo updateUserInfo) {
        // On the main thread the method posts itself to CallalinConfig.execute and returns. The
        // re-entry runs on the executor thread, passes this check and reaches the network call
        // below.
        if (ThreadUtils.isMainThread()) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    fillWeChatInfo(updateUserInfo);
                }
            });
            return;
        }
        // These early returns come before the try block, so a null input or a missing current user
        // skips the updateUserInfo call in finally.
        if (updateUserInfo == null) {
            return;
        }

        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }

        try {
            WeChatUserEntity entity = new WeChatUserApi().getWeChatUserEntity(user.getAuthToken());
            // The fetched entity is accepted only when its callalin id matches the current user's,
            // so WeChat data for another account is never attached; a mismatch or null is only
            // logged.
            if (entity != null && TextUtils.equals(entity.getCallalinId(), user.getCallalinId())) {
                updateUserInfo.setWeChatUserEntity(entity);
            } else {
                Logger.d("InnerHelper", "WeChatUserEntity get data is error");
            }
        } catch (Exception e) {
            Logger.e("InnerHelper", e);
        } finally {
            // The finally block runs after a match, a mismatch or an exception, so AccountManager
            // receives updateUserInfo even when no WeChat data was set.
            AccountManager.getInstance().updateUserInfo(updateUserInfo);
        }
    }

    /**
     * 登录后按需引导绑定第三方账号或实名认证
     */
    public static void bindThirdAccount(Context context, AccountBaseModel accountBaseModel, AuthUser authUser) {
        if (authUser == null) {
            return;
        }
        // Login happens before the model check, so a null model still logs the user in but skips
        // all follow-up guidance.
        login(authUser, accountBaseModel);

        if (accountBaseModel == null) {
            return;
        }
        // No follow-up page is started when the context resolves to no activity, or to a destroyed
        // one.
        Activity currentActivity = ActivityUtils.getActivity(context);
        if (currentActivity == null || currentActivity.isDestroyed()) {
            return;
        }
        if (AccountStatistics.shouldBindThird(currentActivity, authUser)) {
            Intent intent = new Intent(currentActivity, BindThirdActivity.class);
            // An AccountBaseActivity adds its own base model under EXTRA_BASE_MODEL in its
            // startActivity override. Other activities pass the model under the key
            // AccountBaseActivity.EXTRA_MODEL, which BindThirdActivity's onCreate reads.
            if (!(currentActivity instanceof AccountBaseActivity)) {
                intent.putExtra("__key_extra_model__", accountBaseModel);
            }
            currentActivity.startActivity(intent);
        } else {
            // Real-name authentication starts only for an uncertified user whose model does not
            // ask to skip it, and it is launched from CallalinConfig's current activity.
            if (!authUser.isCertified() && !accountBaseModel.isSkipAuthRealName()) {
                AccountManager.getInstance().startAuthRealName(CallalinConfig.getCurrentActivity());
            }
        }
    }

}
