/*
 * Static helpers shared across the app's screens: price, mileage, time and version formatting,
 * input checks, and switching loading, error and empty panels. A second group reads the stored
 * profile (UserDnaInfoPrefs) and the signed-in account to pick an avatar image and display name. A
 * third group reads the global Constant singleton to prefix analytics event names and to find the
 * parent app for hand-off links. The class keeps no state of its own, so every method depends only
 * on its arguments and those external singletons.
 */
package cn.callalin.bitauto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.a.EncodingUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.MoonConfirmDialogFragment;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.entity.Order;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import com.nineoldandroids.view.ViewHelper;
import com.solvino.qichebaojia.lib.utils.CryptoUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds static helpers only; the private constructor keeps it from being created.
 */
public final class Utils {

    private Utils() {
    }

    public static String formatPrice(int price) {
        return formatPrice((float) price, 0F, false, null, null);
    }

    public static String formatPrice(Float price) {
        return formatPrice(price, 0F, false, null, null);
    }

    public static String formatPrice(Float priceFrom, Float priceTo) {
        return formatPrice(priceFrom, priceTo, false, null, null);
    }

    public static String formatPrice(Float priceFrom, Float priceTo, String separater) {
        return formatPrice(priceFrom, priceTo, false, separater, null);
    }

    public static String formatPrice(Float priceFrom, Float priceTo, String separater, String defaultValue) {
        return formatPrice(priceFrom, priceTo, false, separater, defaultValue);
    }

    /**
     * Both bounds are in units of 万 and are rounded half-up to two decimals. For example, 10.5 and
     * 12 give "10.5-12万", and with hideConnecter set they give "10.5万起". If both bounds are equal,
     * such as 10 and 10, the result is "10万".
     */
    public static String formatPrice(Float priceFrom, Float priceTo, boolean hideConnecter,
                                     String separater, String defaultValue) {
        if (priceFrom == null) {
            priceFrom = 0F;
        }
        if (priceTo == null) {
            priceTo = 0F;
        }

        // Equal bounds are shown as one price, so the upper bound is cleared before formatting.
        if (priceFrom.floatValue() == priceTo.floatValue()) {
            priceTo = 0F;
        }

        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        StringBuilder sb = new StringBuilder();
        if (priceFrom > 0) {
            sb.append(decimalFormat.format(new BigDecimal(priceFrom).setScale(2, RoundingMode.HALF_UP)));
        }

        // If priceFrom is zero, sb is still empty here, so no separator is added and 0 to 15
        // renders as "15万".
        if (!hideConnecter && priceTo > 0) {
            if (sb.length() > 0) {
                sb.append(TextUtils.isEmpty(separater) ? "-" : separater);
            }
            sb.append(decimalFormat.format(new BigDecimal(priceTo).setScale(2, RoundingMode.HALF_UP)));
        }

        if (sb.length() > 0) {
            sb.append("万");
            if (hideConnecter && priceTo > 0) {
                sb.append("起");
            }
        }

        // This covers null, zero or negative bounds on both sides. It returns the caller's
        // default, or a fixed placeholder text when that default is null.
        if (sb.length() == 0) {
            return defaultValue == null ? "暂无数据" : defaultValue;
        }

        return sb.toString();
    }


    /**
     * 清除此时的状态
     */
    public static void clearState(LinearLayout llLoadding, LinearLayout llError, LinearLayout llNodata) {
        if (llLoadding != null) {
            // The alpha is reset as well as the visibility, because loadingState raises it to 1
            // when it shows the panel.
            ViewHelper.setAlpha(llLoadding, 0);
            llLoadding.setVisibility(View.GONE);
        }
        if (llNodata != null) {
            llNodata.setVisibility(View.GONE);
        }
        if (llError != null) {
            llError.setVisibility(View.GONE);
        }
    }

    /**
     * 设置载入效果
     */
    public static void loadingState(LinearLayout llLoadding, LinearLayout llError, LinearLayout llNodata) {
        if (llLoadding != null) {
            llLoadding.setBackgroundColor(llLoadding.getResources().getColor(android.R.color.transparent));
            ViewHelper.setAlpha(llLoadding, 1);
            llLoadding.setVisibility(View.VISIBLE);
        }
        if (llNodata != null) {
            llNodata.setVisibility(View.GONE);
        }
        if (llError != null) {
            llError.setVisibility(View.GONE);
        }
    }

    /**
     * 设置网络错误效果
     */
    public static void netErrrorState(LinearLayout llLoadding, LinearLayout llError, LinearLayout llNodata, View.OnClickListener reloadClickListener) {
        if (llLoadding != null) {
            ViewHelper.setAlpha(llLoadding, 0);
            llLoadding.setVisibility(View.GONE);
        }
        if (llNodata != null) {
            llNodata.setVisibility(View.GONE);
        }
        if (llError != null) {
            llError.setVisibility(View.VISIBLE);
            // The reload listener is set on the whole error panel, so a tap anywhere on it
            // retries. A null listener clears any earlier one.
            llError.setOnClickListener(reloadClickListener);
        }
    }

    /**
     * 没有数据
     */
    public static void noDataState(LinearLayout llLoadding, LinearLayout llError, LinearLayout llNodata) {
        if (llLoadding != null) {
            ViewHelper.setAlpha(llLoadding, 0);
            llLoadding.setVisibility(View.GONE);
        }
        if (llNodata != null) {
            llNodata.setVisibility(View.VISIBLE);
        }
        if (llError != null) {
            llError.setVisibility(View.GONE);
        }
    }


    /**
     * Also treats the literal text "null" (in any case) and whitespace-only strings as empty.
     */
    public static boolean isNullOrEmpty(String str) {
        if ("null".equalsIgnoreCase(str)) {
            return true;
        }
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            return TextUtils.isEmpty(str.trim());
        }
    }


    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (isNullOrEmpty(phoneNumber)) {
            return false;
        }
        // Accepts dash-separated groups, an area code plus a 7–8 digit number, or 10–13 bare
        // digits. find() matches a substring, so any string containing such a run passes.
        Pattern p = Pattern.compile("\\d{3,4}[-]\\d{3,4}[-]\\d{3,4}|\\d{3,4}[-]\\d{7,8}|\\d{10,13}");
        Matcher m = p.matcher(phoneNumber);
        return m.find();
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }


    /**
     * Uses the default locale's grouping, so 1234567 becomes "1,234,567" in an English locale.
     */
    public static String formatMoney(int num) {
        NumberFormat nf = NumberFormat.getInstance();

        return nf.format(num);
    }

    /**
     * 是否全部由两个或以上的0组成，如 00、000
     */
    public static boolean isTwoZero(String str) {
        return Pattern.compile("^0{2,}$").matcher(str).matches();
    }

    /**
     * 是否是以0开头的数字，如 0012
     */
    public static boolean isStartZero(String str) {
        Pattern pattern = Pattern.compile("^(0{1,})[1-9]\\d+$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 去掉数字前面的0：0012 变成 12；空串或全为0时返回 0
     */
    public static String formatterToZero(String str) {
        String result = str;
        // Empty or whitespace-only input and strings of two or more zeros become "0". A null str
        // throws here.
        if (TextUtils.isEmpty(str.toString().trim()) || isTwoZero(str.toString())) {
            result = "0";
        } else {
            Pattern pattern = Pattern.compile("^(0{1,})[1-9]\\d+$");
            Matcher matcher = pattern.matcher(str);
            // group(1) is the run of leading zeros, so "0012" drops two characters and leaves
            // "12".
            if (matcher.find()) {
                String zero = matcher.group(1);
                result = result.substring(zero.length());
            }
        }
        return result;
    }

    /**
     * Maps full-width characters to half-width ones. U+3000, the ideographic space, becomes an
     * ASCII space, and U+FF01–U+FF5E are shifted down by 65248 to ASCII 33–126, so "Ａ" becomes
     * "A".
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


    public static String formatePublishTime(long fromTime) {
        long currentTime = new Date().getTime();
        String result = DateUtils.getTimeAgo(fromTime, currentTime);
        // If the relative-time text from DateUtils ends in 00:00, every 00:00 in it is removed.
        if (result.endsWith("00:00")) {
            result = result.replace("00:00", "");
        }

        return result;
    }

    public static String formateScore(String score) {

        // Pads a single-character score so "8" displays as "8.0". Longer, null or "null" input is
        // returned unchanged.
        if (!Utils.isNullOrEmpty(score) && score.length() == 1) {
            score += ".0";
        }
        return score;

    }


    public static String buildEventName(String mainEventName) {
        // The second-level entrance wins over the first-level one. With neither set, the name is
        // returned without a prefix.
        if (Constant.getInstance().getSecondEntrance() != null) {
            mainEventName = "【" + Constant.getInstance().getSecondEntrance().title + "】" + mainEventName;
        } else if (Constant.getInstance().getFirstEntrance() != null) {
            mainEventName = "【" + Constant.getInstance().getFirstEntrance().title + "】" + mainEventName;
        }
        return mainEventName;
    }

    public static String buildOrderEventName(OrderEntrance orderEntrance, String mainEventName) {
        // BuyCarDNA events skip the entrance prefix. They get only "eventName-main", while other
        // entrances get "【title】eventName-main".
        if (orderEntrance.equals(OrderEntrance.BuyCarDNA)) {

            return orderEntrance.eventName + "-" + mainEventName;
        }
        return buildEventName(orderEntrance.eventName + "-" + mainEventName);
    }


    /**
     * Encrypts with CryptoUtil using Constant.DES_KEY, then Base64-encodes the bytes. decrypt
     * reverses both steps in the opposite order.
     */
    public static String encrypt(String value) {
        return EncodingUtils.encodeBase64(
                CryptoUtil.encrypt(value, Constant.DES_KEY)
        );
    }

    public static String decrypt(String value) {
        byte[] encrypt = EncodingUtils.decodeBase64(value);
        byte[] decrypt = CryptoUtil.decrypt(encrypt, Constant.DES_KEY);

        // The bytes are decoded with the platform default charset.
        return new String(decrypt);
    }

    /**
     * Shuffles the list in place by swapping each index with a random one, and returns the same
     * list. Lists with fewer than two items are returned untouched.
     */
    public static <T> List<T> sortArrayRandom(List<T> series) {
        if (series != null && series.size() >= 2) {
            T temp;
            int tempIndex;
            int len = series.size();
            Random random = new Random();
            for (int i = 0; i < len; i++) {
                tempIndex = random.nextInt(len);
                temp = series.get(i);
                series.set(i, series.get(tempIndex));
                series.set(tempIndex, temp);
            }
        }
        return series;
    }

    /**
     * 格式化时间
     *
     * @param time 时间间隔，秒
     */
    public static final String formatTime(long time) {
        String formattedTime = "";
        // time is in seconds, so this value is whole minutes. For example, 7200 s gives 120
        // minutes, which gives 2 hours, shown in the hours form.
        long seconds = time / 60;// 分钟
        if (seconds < 60) {
            formattedTime = seconds + "分钟前";
        } else {
            long hour = seconds / 60;// 小时
            if (hour < 24) {
                formattedTime = hour + "小时前";
            } else {
                long days = hour / 24;// 天
                if (days < 30) {
                    formattedTime = days + "天前";
                } else {
                    // Every span of 30 days or more shows the same one-month text.
                    formattedTime = "1个月前";
                }
            }
        }
        return formattedTime;
    }

    /**
     * 格式化里程，以万为单位
     */
    public static final String formatMileage(int mileage) {
        // Divides by 10,000 and keeps one decimal, so 45000 gives "4.5万" and 0 gives "0.0万".
        return new DecimalFormat("0.0").format(mileage / 10000.0f) + "万";
    }

    /**
     * Returns true only when the package is installed and its versionName is at least version by
     * compareVersion. An empty package name or a missing package returns false.
     */
    public static boolean checkAppInstalled(Context context, String packageName, String version) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                return packageInfo != null && compareVersion(packageInfo.versionName, version) >= 0;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.d("bitauto", packageName + " not installed");
            }
        }
        return false;
    }

    /**
     * @return version1>version2 返回正数，version1=version2 返回0，version1<version2 返回负数
     */
    public static int compareVersion(String version1,
                                     String version2) {
        // An empty version ranks below any non-empty one.
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return 0;
        } else if (TextUtils.isEmpty(version1)) {
            return -1;
        } else if (TextUtils.isEmpty(version2)) {
            return 1;
        }

        try {
            // Splits on runs of non-alphanumeric characters, so "2.3.10" becomes [2, 3, 10].
            String[] v1samples = version1.split("[^a-zA-Z0-9]+");
            String[] v2samples = version2.split("[^a-zA-Z0-9]+");

            int count = Math.min(v1samples.length, v2samples.length);
            // The loop runs one index past the shorter array so that the length checks decide
            // prefix cases. "2.3" against "2.3.2" returns -1 at index 2.
            for (int i = 0; i <= count; i++) {
                if (i == v1samples.length) {
                    return i == v2samples.length ? 0 : -1;
                }
                if (i == v2samples.length) {
                    return 1;
                }

                int x1, x2;
                try {
                    x1 = Integer.parseInt(v1samples[i]);
                } catch (Exception ee) {
                    // A piece that isn't a number ranks above every numeric piece.
                    x1 = Integer.MAX_VALUE;
                }
                try {
                    x2 = Integer.parseInt(v2samples[i]);
                } catch (Exception e) {
                    x2 = Integer.MAX_VALUE;
                }

                if (x1 != x2) {
                    // Returns the numeric difference, not just its sign. "2.3.10" against "2.3.2"
                    // returns 8.
                    return x1 - x2;
                }

                // Pieces with equal values but different text still differ. "02" against "2"
                // compares as text and comes out negative.
                int r = v1samples[i].compareTo(v2samples[i]);
                if (r != 0) {
                    return r;
                }
            }
        } catch (Exception e) {
            Logger.logException("Exception", e);
            // Any unexpected failure counts as older, so checkAppInstalled then reports false.
            return -1;
        }

        return 0;
    }

    /**
     * 检测点击间隔
     *
     * @param lastClickTime 上次点击时间
     * @return true 间隔大于500ms， false 间隔不大于500ms
     */
    public static boolean checkClickDuration(long lastClickTime) {
        long duration = System.currentTimeMillis() - lastClickTime;
        // A negative or zero duration, such as a lastClickTime in the future, also counts as
        // enough time passed. For example, a click 300 ms ago returns false and one 1000 ms ago
        // returns true.
        return (duration <= 0L || duration > 500);
    }

    public static void setUserAvatarByProfile(CallalinImageView view) {

        int resId;
        // A gender value of "1" picks the male images; any other value, including none, picks the
        // female ones.
        if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
            resId = R.drawable.bitauto__dna_iconmale;
        } else {
            resId = R.drawable.bitauto__dna_iconfemale;
        }
        // A signed-in user's network avatar is loaded with the gender icon as its placeholder.
        // Era-based images are used only when no one is signed in.
        if (AccountManager.getInstance().getCurrentUser() != null) {
            view.loadNetWorkImage(AccountManager.getInstance().getCurrentUser().getAvatar(), resId);
        } else {

            // Eras are grouped in pairs: 1950/1960, 1970/1980 and 1990/2000. Any other era keeps
            // the gender icon chosen above.
            if ("1950".equals(UserDnaInfoPrefs.from().getEra()) || "1960".equals(UserDnaInfoPrefs.from().getEra())) {
                if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
                    resId = R.drawable.bitauto__user_avatar_male_old;
                } else {
                    resId = R.drawable.bitauto__user_avatar_female_old;
                }

            } else if ("1970".equals(UserDnaInfoPrefs.from().getEra()) || "1980".equals(UserDnaInfoPrefs.from().getEra())) {
                if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
                    resId = R.drawable.bitauto__user_avatar_male_middle;
                } else {
                    resId = R.drawable.bitauto__user_avatar_female_middle;
                }
            } else if ("1990".equals(UserDnaInfoPrefs.from().getEra()) || "2000".equals(UserDnaInfoPrefs.from().getEra())) {
                if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
                    resId = R.drawable.bitauto__user_avatar_male_youth;
                } else {
                    resId = R.drawable.bitauto__user_avatar_female_youth;
                }
            }

            if (resId > 0)
                view.loadResourceImage(resId,0);
        }
    }


    public static void setUserNameByProfile(TextView view) {
        // A stored user name takes priority. Otherwise the label comes from the era and gender,
        // using the same gender rule as the avatar.
        if (StringUtils.isNotEmpty(UserDnaInfoPrefs.from().getUserName())) {
            view.setText(UserDnaInfoPrefs.from().getUserName());
        } else {

            // Unlike the avatar, 1950 through 1980 share one label pair here.
            if ("1950".equals(UserDnaInfoPrefs.from().getEra()) || "1960".equals(UserDnaInfoPrefs.from().getEra())
                    || "1970".equals(UserDnaInfoPrefs.from().getEra()) || "1980".equals(UserDnaInfoPrefs.from().getEra())) {
                if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
                    view.setText("魅力男人");
                } else {
                    view.setText("魅力女人");
                }

            } else if ("1990".equals(UserDnaInfoPrefs.from().getEra()) || "2000".equals(UserDnaInfoPrefs.from().getEra())) {
                if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
                    view.setText("帅哥");
                } else {
                    view.setText("美女");
                }
            }else {
                if ("1".equals(UserDnaInfoPrefs.from().getGender())) {
                    view.setText("男士");
                } else {
                    view.setText("女士");
                }
            }
        }
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(Context context, View viewAttachedToken) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(viewAttachedToken.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard if it is hidden and hides it if it is shown. HIDE_NOT_ALWAYS stops it
     * from hiding a keyboard the user opened explicitly.
     */
    public static void toggleSoftInput(Context context) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns whether any view is active in the input method, not whether the keyboard is visible
     * on screen.
     */
    public static boolean getSoftInputActive(Context context) {
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isActive();
    }

    /**
     * 已安装指定版本的报价应用时直接跳转，否则弹出确认对话框
     */
    public static void clickToBundled(final Activity activity, final UserBehaviorStatProvider statProvider,
                                      final String dialogTitle, final String dialogContent, final int androidEnable,
                                      final String urlPath, final String openPackage) {
        // Requires the companion package at version 2.3.2 or newer, as decided by compareVersion.
        boolean appInstalled = checkAppInstalled(activity, "com.solvino.qichebaojia", "2.3.2");
        try {
            if (appInstalled) {
                Intent intent = new Intent("cn.callalin.android.mcbd.ACTIVITY_STARTER");
                // Adds the parent app's name as a fromApp query parameter. urlPath must already
                // contain a query string for the "&" to be valid.
                String finalUrlPath = urlPath + "&fromApp=" + Constant.getInstance().getParentApp().getName();
                intent.putExtra("baseURL", finalUrlPath);
                activity.startActivity(intent);
            } else {
                // The dialog needs a support Fragment's child FragmentManager. Any other provider
                // makes this branch do nothing.
                if (statProvider instanceof Fragment) {
                    Fragment fragment = (Fragment) statProvider;
                    MoonConfirmDialogFragment.newInstance(dialogTitle, dialogContent, androidEnable, urlPath, openPackage)
                            .show(fragment.getChildFragmentManager(), "moonConfigDialogFragment");
                }
            }
        } catch (Exception e) {
            // Errors such as no activity handling the starter action are logged and swallowed, so
            // the click just does nothing.
            Logger.logException("Exception", e);
        }
    }

    /**
     * 获取系列id或车型id
     */
    public static String getSerialOrCarId(List<Order> orderList, final boolean isSerialId) {
        try {
            // The generator returns an id as text only when it is positive and not already in
            // existIds, and returns null otherwise. isSerialId chooses between series ids and car
            // ids.
            return StringUtil.arrayListJoin(orderList, new StringUtil.StringGenerator<Order>() {
                @Override
                public String getString(List<String> existIds, Order item) {
                    int id = isSerialId ? item.getSerialId() : item.getCarId();
                    if (id > 0 && !existIds.contains(String.valueOf(id))) {
                        return String.valueOf(id);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Any failure during the join, such as a null list item, yields null instead of an
            // exception.
            return null;
        }
    }

    /**
     * Returns the first positive series or car id in list order, or 0 when none is found.
     */
    public static int getSerialOrCarIdSingle(List<Order> orderList, boolean isSerialId) {
        if (CollectionUtils.isNotEmpty(orderList)) {
            int id;
            for (Order order : orderList) {
                id = isSerialId ? order.getSerialId() : order.getCarId();
                if (id > 0) {
                    return id;
                }
            }
        }
        return 0;
    }

}
