package cn.callalin.android.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UpdateUserInfo;
import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinConfig;

import login.LoginListener;

/**
 * 账号入口：保存登录状态（SharedPreferences），打开账号页面，
 * 登录状态变化时通知监听器并发送本地广播。
 */
public class AccountManager {
    public static final String ACTION_LOGINED = "cn.callalin.android.account.ACTION_LOGINED";
    public static final String ACTION_LOGOUT = "cn.callalin.android.account.ACTION_LOGOUT";
    public static final String ACTION_LOGIN_CANCELED = "cn.callalin.android.account.ACTION_LOGIN_CANCELED";
    public static final String ACTION_PROFILE_UPDATE = "cn.callalin.android.account.ACTION_PROFILE_UPDATE";
    public static final String ACTION_ACCOUNT_VERIFIED = "cn.callalin.android.account.ACTION_ACCOUNT_VERIFIED";
    public static final String EXTRA_USER = "__user__";
    public static final String EXTRA_DATA = "__extra_data__";

    private static final String PREF_NAME = "account__manager";
    private static final String KEY_USER = "auth_user";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static final String EXTRA_MODEL = "__key_extra_model__";
    private static final String ACTIVITY_PACKAGE = "cn.callalin.android.account.activity.";

    private static volatile AccountManager instance;

    private final List<WeakReference<LoginListener>> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AuthUser currentUser;
    private boolean loaded;
    private boolean realNameRequired;
    private boolean forceLogin;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动时读出保存的登录用户
     */
    public static void doInit() {
        getInstance().getCurrentUser();
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public synchronized AuthUser getCurrentUser() {
        if (!loaded) {
            loaded = true;
            String json = prefs().getString(KEY_USER, null);
            if (!TextUtils.isEmpty(json)) {
                try {
                    currentUser = JSON.parseObject(json, AuthUser.class);
                } catch (Exception e) {
                    currentUser = null;
                }
            }
        }
        return currentUser;
    }

    /** 旧版入口：当前登录用户，未登录为 null */
    public AuthUser getLoginUser(Context context) {
        return getCurrentUser();
    }

    /** 重新读出保存的登录用户 */
    public synchronized void refreshUser() {
        loaded = false;
        getCurrentUser();
    }

    public boolean isLogin() {
        return getCurrentUser() != null;
    }

    public boolean isCertified() {
        AuthUser user = getCurrentUser();
        return user != null && user.isCertified();
    }

    private synchronized void saveUser(AuthUser user) {
        currentUser = user;
        loaded = true;
        SharedPreferences.Editor editor = prefs().edit();
        if (user == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, JSON.toJSONString(user));
        }
        editor.apply();
    }

    public String getAuthToken() {
        return prefs().getString(KEY_AUTH_TOKEN, null);
    }

    public void setAuthToken(String authToken) {
        prefs().edit().putString(KEY_AUTH_TOKEN, authToken).apply();
    }

    public void setUserId(String userId) {
        AuthUser user = getCurrentUser();
        if (user != null) {
            user.setCallalinId(userId);
            saveUser(user);
        }
    }

    public void setRealNameRequired(boolean required) {
        this.realNameRequired = required;
    }

    public void setForceLogin(boolean isForce) {
        this.forceLogin = isForce;
    }

    public void addListener(LoginListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 登录成功：保存用户，通知监听器并发送 ACTION_LOGINED
     */
    public void login(AuthUser authUser, boolean notify, String extraData) {
        if (authUser == null) {
            return;
        }
        saveUser(authUser);
        if (notify) {
            Intent intent = new Intent(ACTION_LOGINED);
            intent.putExtra(EXTRA_USER, authUser);
            intent.putExtra(EXTRA_DATA, extraData);
            dispatch(Event.LOGIN, authUser, intent);
        }
    }

    /**
     * 退出登录；没有登录用户时（登录页未登录即关闭）视为取消登录
     */
    public void logout() {
        AuthUser user = getCurrentUser();
        if (user == null) {
            notifyLoginCanceled();
            return;
        }
        saveUser(null);
        forceLogin = false;
        Intent intent = new Intent(ACTION_LOGOUT);
        intent.putExtra(EXTRA_USER, user);
        dispatch(Event.LOGOUT, user, intent);
    }

    void notifyLoginCanceled() {
        dispatch(Event.CANCEL, null, new Intent(ACTION_LOGIN_CANCELED));
    }

    /**
     * 按本地字段更新当前用户资料，并发送 ACTION_PROFILE_UPDATE
     */
    public void updateUserInfo(UpdateUserInfo info) {
        AuthUser user = getCurrentUser();
        if (user == null || info == null) {
            return;
        }
        if (info.getNickname() != null) {
            user.setNickname(info.getNickname());
        }
        if (info.getAvatar() != null) {
            user.setAvatar(info.getAvatar());
        }
        if (info.getGender() != null) {
            user.setGender(info.getGender());
        }
        if (info.getCityName() != null) {
            user.setCityName(info.getCityName());
        }
        if (info.getCityCode() != null) {
            user.setCityCode(info.getCityCode());
        }
        if (info.getDescription() != null) {
            user.setDescription(info.getDescription());
        }
        if (info.getWeChatUserEntity() != null) {
            if (TextUtils.isEmpty(user.getNickname())) {
                user.setNickname(info.getWeChatUserEntity().getNickname());
            }
            if (TextUtils.isEmpty(user.getAvatar())) {
                user.setAvatar(info.getWeChatUserEntity().getAvatar());
            }
        }
        saveUser(user);
        Intent intent = new Intent(ACTION_PROFILE_UPDATE);
        intent.putExtra(EXTRA_USER, user);
        dispatch(Event.UPDATE, user, intent);
    }

    /**
     * 校验当前用户：要求实名而未实名时打开实名认证，否则通知账号已验证
     */
    public void checkUser(CheckType checkType) {
        AuthUser user = getCurrentUser();
        if (user == null) {
            return;
        }
        if (checkType == CheckType.TRUE && realNameRequired && !user.isCertified() && !forceLogin) {
            startAuthRealName(CallalinConfig.getCurrentActivity());
            return;
        }
        Intent intent = new Intent(ACTION_ACCOUNT_VERIFIED);
        intent.putExtra(EXTRA_USER, user);
        dispatch(Event.VERIFIED, user, intent);
    }

    private enum Event {LOGIN, CANCEL, UPDATE, LOGOUT, VERIFIED}

    private void dispatch(final Event event, final AuthUser user, final Intent intent) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event, user, intent);
                }
            });
            return;
        }
        List<LoginListener> copy = new ArrayList<>();
        synchronized (listeners) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                LoginListener l = listeners.get(i).get();
                if (l == null) {
                    listeners.remove(i);
                } else {
                    copy.add(0, l);
                }
            }
        }
        for (LoginListener l : copy) {
            switch (event) {
                case LOGIN:
                    l.onLoginSucceed(user);
                    break;
                case CANCEL:
                    l.onLoginCancelled();
                    break;
                case UPDATE:
                    l.onUpdateUserSucceed(user);
                    break;
                case LOGOUT:
                    l.onLogout(user);
                    break;
                default:
                    l.onAccountVerified(user);
                    break;
            }
        }
        CallalinConfig.getBroadcastManager().sendBroadcast(intent);
        // 也有页面在 Context 上注册这些广播，只发给本应用
        Context context = CallalinConfig.getContext();
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }

    // ---------------- 页面入口 ----------------

    /** 第三方平台登录不可用：回调总是未登录（取消） */
    public void login(ThirdLoginPlatform platform, LoginCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void login(Context context, CheckType checkType, String from) {
        login(context, new LoginSmsModel(from).setCheckType(checkType));
    }

    public void login(Context context, CheckType checkType, int requestCode, String from) {
        if (context instanceof Activity) {
            loginForResult((Activity) context, checkType, requestCode, from);
        } else {
            login(context, checkType, from);
        }
    }

    /**
     * 短信登录模型打开验证码登录页，其余打开手机号密码登录页
     */
    public void login(Context context, LoginModel loginModel) {
        if (loginModel == null) {
            return;
        }
        String page = loginModel instanceof LoginSmsModel ? "LoginSmsActivity" : "LoginActivity";
        start(context, page, loginModel, -1);
    }

    public void loginForResult(Activity activity, CheckType checkType, int requestCode, String from) {
        start(activity, "LoginSmsActivity", new LoginSmsModel(from).setCheckType(checkType), requestCode);
    }

    public void launchSmsLogin(Context context, LoginSmsModel loginSmsModel) {
        start(context, "LoginSmsActivity", loginSmsModel, -1);
    }

    public void launchAuthRealName(Context context) {
        start(context, "AuthRealNameActivity", null, -1);
    }

    public void startAuthRealName(Context context) {
        launchAuthRealName(context);
    }

    public void launchChangePhone(Activity activity, int requestCode) {
        start(activity, "ChangePhoneTransferActivity", null, requestCode);
    }

    public void bindPhone(Activity activity, int requestCode) {
        start(activity, "ChangePhoneActivity", null, requestCode);
    }

    public void openAccountSafe(Context context) {
        if (!isLogin()) {
            login(context, CheckType.FALSE, "账号与安全");
            return;
        }
        start(context, "AccountSafeActivity", null, -1);
    }

    private void start(Context context, String page, AccountBaseModel model, int requestCode) {
        if (context == null) {
            context = CallalinConfig.getCurrentActivity();
        }
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(), ACTIVITY_PACKAGE + page));
        if (model != null) {
            intent.putExtra(EXTRA_MODEL, model);
        }
        if (context instanceof Activity) {
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
