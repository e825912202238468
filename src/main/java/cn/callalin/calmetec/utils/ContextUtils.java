/*
 * Static helpers that resolve resources through the context held by CallalinConfig, check whether an
 * Activity or support Fragment can still be used, validate the password format, and check the
 * Android version and the permission to install unknown apps. The class holds no state beyond the
 * password pattern text and cannot be instantiated.
 */
package cn.callalin.calmetec.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;

import java.util.regex.Pattern;

/**
 * Convenient wrapper for Context get method.
 */
public class ContextUtils {

    private static final String PASSWORD_PATTERN = "^(?!\\d{6,8}$)[\\S]{6,16}$";

    private ContextUtils() {
        // cannot instantiated.
    }

    /**
     * All resource getters here read from CallalinConfig.getContext() rather than from a context
     * passed in by the caller.
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        return CallalinConfig.getContext().getResources().getDrawable(id);
    }

    public static String getString(@StringRes int id) {
        return CallalinConfig.getContext().getResources().getString(id);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return CallalinConfig.getContext().getResources().getStringArray(id);
    }

    /**
     * Formats the string resource with params as format arguments; an unknown id throws
     * Resources.NotFoundException.
     */
    public static String getString(@StringRes int id, Object... params) throws Resources.NotFoundException {
        return CallalinConfig.getContext().getResources().getString(id, params);
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return CallalinConfig.getContext().getResources().getDimensionPixelSize(id);
    }

    @ColorInt
    public static int getColor(@ColorRes int id) {
        return CallalinConfig.getContext().getResources().getColor(id);
    }

    /**
     * Stricter than isFragmentActive, because it also requires the fragment to have a context.
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        return fragment != null && fragment.getContext() != null && isFragmentActive(fragment);
    }

    public static boolean isFragmentActive(Fragment fragment) {
        if (fragment == null) {
            return false;
        }

        // A fragment counts as active only while its host activity exists and is not finishing,
        // and the fragment is added, not being removed and not detached.
        Activity activity = fragment.getActivity();
        return activity != null
                && !activity.isFinishing()
                && !fragment.isRemoving()
                && !fragment.isDetached()
                && fragment.isAdded();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * 验证密码格式是否合法（需同时满足以下条件）：
     * 1.长度在6-16之间，不能包含空白字符
     * 2.不能是6到8位纯数字
     * <p>
     * 正则表达式：^(?!\d{6,8}$)[\S]{6,16}$
     * <p>
     * ?!的含义：
     * 1）(exp) 匹配exp，并捕获文本到自动命名的组里。
     * 2)(?:exp) 匹配exp，不捕获匹配的文本，也不给此分组分配组号。
     * 3)(?=exp) 匹配exp前面的位置。
     * 4)(?!exp) 匹配后面跟的不是exp的位置。
     * 其中1和2是捕获型的，3和4是非捕获型的（zero-width assertion）。零宽断言的意思是说只用于判断，不用于匹配。
     * <p>
     * 示例：
     * 123456：非法，6位纯数字
     * 1234567a：合法，包含字母
     * 12345678：非法，8位纯数字
     * 789012：非法，6位纯数字
     * 3K139fjlk：合法
     * 147852369：合法，9位纯数字不在6到8位之列
     */
    public static boolean isValidPassword(String password) {
        // Null or empty input is rejected before matching; the pattern is compiled anew on every
        // call.
        if (TextUtils.isEmpty(password)) {
            return false;
        }

        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        return pattern.matcher(password).matches();
    }

    /**
     * API版本是否不低于KitKat(api>=19)
     */
    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean canInstallUnknownApps() {
        try {
            // Before Android O the global unknown-sources setting is read, and a missing setting
            // defaults to 0, which means not allowed. From O onward the package manager reports
            // whether this app may request package installs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return Settings.Secure.getInt(CallalinConfig.getContext()
                        .getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0)
                        != 0;
            }

            return CallalinConfig.getContext().getPackageManager().canRequestPackageInstalls();
        } catch (Exception e) {
            Logger.errorMessage("CommonUtils", e.toString());
        } catch (Error e) {
            Logger.errorMessage("CommonUtils", e.toString());
        }
        return false;
    }

}
