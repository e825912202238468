/*
 * Gathers static helpers used across the app. They format prices, mileage, distance, money and
 * elapsed time into Chinese display strings, and validate phone numbers and zero-padded numeric
 * input. Others convert full-width characters, compare version strings and switch the loading,
 * network-error and no-data panels. The class holds no fields; methods read their arguments,
 * system services reached through a Context, the application context from CallalinConfig, the
 * build level or the clock. The price and mileage helpers divide raw amounts by 10000 to show them
 * in 万.
 */
package com.solvino.qichebaojia.lib.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.a.EncodingUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private Utils() {
    }

    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 获取车系password
     */
    public static String encrypt(String str) {
        byte[] encrypted = CryptoUtil.encrypt(str, "YOUR_ENCRYPTION_KEY");
        String password = EncodingUtils.encodeBase64(encrypted);
        return password;
    }

    // 除以1W
    public static String formatPrice(int price1) {
        return formatPrice(Float.valueOf(price1), 0f, false, null, null, true);
    }

    /**
     * With priceFrom true a lone price gets no "起" suffix, since that suffix needs a second price
     * above zero.
     */
    public static String formatPrice(int price1, boolean priceFrom) {
        return formatPrice(Float.valueOf(price1), 0f, false, null, null, priceFrom);
    }

    public static String formatPrice(int price1, int price2) {
        return formatPrice(Float.valueOf(price1), Float.valueOf(price2), false, null, null, true);
    }

    public static String formatPrice(Float price1) {
        return formatPrice(price1, 0f, false, null, null, true);
    }

    public static String formatPrice(Float price1, Float price2) {
        return formatPrice(price1, price2, false, null, null, true);
    }

    /**
     * The third argument is passed as priceEmpty, the text shown when no price is positive, not as
     * the range separator.
     */
    public static String formatPrice(Float price1, Float price2, String CharSequence) {
        return formatPrice(price1, price2, false, null, CharSequence, true);
    }

    public static String formatPrice(Float price1, Float price2, String priceSpan, String priceEmpty) {
        return formatPrice(price1, price2, false, priceSpan, priceEmpty, true);
    }

    public static String formatPrice(Float price1, Float price2, boolean priceFrom, String priceSpan, String priceEmpty) {
        return formatPrice(price1, price2, priceFrom, priceSpan, priceEmpty, true);
    }

    /**
     * 通用
     */
    public static String formatPrice(Float price1, Float price2, boolean priceFrom, String priceSpan, String priceEmpty, boolean showPriceUnit) {
        // Null prices count as 0, and equal prices collapse to one value, so (120000, 120000)
        // shows "12万" rather than a range.
        if (null == price1) price1 = 0f;
        if (null == price2) price2 = 0f;

        if (price1.equals(price2)) price2 = 0f;

        String priceStr;
        // Each price is divided by 10000 to two places with HALF_UP, and "#.##" drops trailing
        // zeros: 125000 gives "12.5" and 189950 gives "19", so 125000 to 189900 shows
        // "12.5~18.99万".
        DecimalFormat df = new DecimalFormat("#.##");
        StringBuilder stringBuilder = new StringBuilder();
        if (price1 > 0) {
            stringBuilder.append(df.format(BigDecimal.valueOf(price1).divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)));
        }
        // In priceFrom mode the second price is not printed; it only decides the "起" suffix below.
        // When price1 is 0 there is no separator, so (0, 150000) shows "15万".
        if (!priceFrom && price2 > 0) {
            if (stringBuilder.length() > 0)
                stringBuilder.append(TextUtils.isEmpty(priceSpan) ? "~" : priceSpan);
            stringBuilder.append(df.format(BigDecimal.valueOf(price2).divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)));
        }
        if (stringBuilder.length() > 0) {
            if (showPriceUnit) {
                stringBuilder.append("万");
            }
            // With priceFrom, (125000, 189900) gives "12.5万起"; showPriceUnit false leaves out only
            // "万".
            if (priceFrom && price2 > 0) {
                stringBuilder.append("起");
            }
        }
        if (stringBuilder.length() != 0) {
            priceStr = stringBuilder.toString();
        } else {
            // Reached when no price is printed, including priceFrom with price1 at 0.
            priceStr = null == priceEmpty ? "暂无报价" : priceEmpty;
        }
        return priceStr;
    }

    /**
     * 求降价的价格 参数 新车报价 指导报价(出厂)
     */
    public static String fromatJiangJiaPrice(double price, double guidePrice) {

        String price_str_jiangjia;
        // Differences under 100 yuan, including any where price is above guidePrice, count as no
        // reduction.
        if (!(guidePrice - price >= 100)) {
            price_str_jiangjia = "无降价";
        } else {
            // The difference is spelled out from the 万 place down, so a 23500 reduction shows as
            // "2万3千5百".
            price_str_jiangjia = Utils.dealJinagJijaPrice(BigDecimal.valueOf(guidePrice - price), 10000);

        }
        return price_str_jiangjia;

    }

    /**
     * Recursively writes the amount as quotient-and-unit pieces, starting at contentLenght and
     * dividing the place by 10 at each step. Places below 100 end the recursion, so tens and units
     * are dropped and 23560 gives "2万3千5百". A place with a zero quotient is skipped, so 20500
     * gives "2万5百". The 万 quotient is not capped, so 123400 gives "12万3千4百".
     */
    private static String dealJinagJijaPrice(BigDecimal bigDecimal, int contentLenght) {
        if (contentLenght < 100) {
            return "";
        }
        BigDecimal bigtmp = bigDecimal.divide(new BigDecimal(contentLenght), 0, RoundingMode.DOWN);// 商
        // BigDecimal.compareTo returns -1, 0 or 1, so != 1 means the quotient is zero or less.
        if (bigtmp.compareTo(BigDecimal.ZERO) != 1) {// 商为0时降一位继续
            return dealJinagJijaPrice(bigDecimal, contentLenght / 10);
        } else {
            StringBuffer sb = new StringBuffer();
            if (contentLenght == 10000) {
                sb.append(bigtmp + "万");//2万
            } else if (contentLenght == 1000) {
                sb.append(bigtmp + "千");//2千
            }
            if (contentLenght == 100) {
                sb.append(bigtmp + "百");
            }
            // 余数
            BigDecimal bigTmpA = bigDecimal.subtract(bigtmp.multiply(new BigDecimal(contentLenght)));
            sb.append(dealJinagJijaPrice(bigTmpA, (contentLenght / 10)));

            return sb.toString();
        }

    }

    /**
     * 拨打电话
     */
    public static void dial(Context context, String phoneNumber) {
        // Places a call by invoking dial with the number on the telephony object reached through
        // TelephonyManager by reflection; each caught reflection failure is only logged at info
        // level and no call is made.
        Method telEndCall = null;
        try {
            // getITelephony is a hidden method, looked up by reflection; if the lookup fails,
            // telEndCall stays null and no call is made.
            telEndCall = TelephonyManager.class.getDeclaredMethod("getITelephony");
            telEndCall.setAccessible(true);
        } catch (SecurityException e) {
            Logger.i("Utils", e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.i("Utils", e.getMessage());
        }
        if (telEndCall == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        try {
            Object obj = telEndCall.invoke(telephonyManager);
            // dial is also looked up by reflection, on the runtime class of the returned object.
            obj.getClass().getDeclaredMethod("dial", String.class).invoke(obj, phoneNumber);
        } catch (IllegalArgumentException e) {
            Logger.i("Utils", e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.i("Utils", e.getMessage());
        } catch (SecurityException e) {
            Logger.i("Utils", e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.i("Utils", e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.i("Utils", e.getMessage());
        }
    }
    
    /**
     * 清空状态
     */
    public static void clearState(LinearLayout loading, LinearLayout net_error, LinearLayout no_data) {
        // A null panel is skipped, so callers can pass only the panels they have.
        if (loading != null) loading.setVisibility(View.GONE);
        if (no_data != null) no_data.setVisibility(View.GONE);
        if (net_error != null) net_error.setVisibility(View.GONE);
    }

    /**
     * 加载状态
     */
    public static void loadingState(LinearLayout loading, LinearLayout net_error, LinearLayout no_data) {
        // The loading panel ends up the only visible one of the three.
        if (loading != null) loading.setVisibility(View.VISIBLE);
        if (no_data != null) no_data.setVisibility(View.GONE);
        if (net_error != null) net_error.setVisibility(View.GONE);
    }

    /**
     * 网络错误
     */
    public static void netErrrorState(LinearLayout loading, LinearLayout net_error, LinearLayout no_data, View.OnClickListener lis) {
        if (loading != null) loading.setVisibility(View.GONE);
        if (no_data != null) no_data.setVisibility(View.GONE);
        if (net_error != null) {
            net_error.setVisibility(View.VISIBLE);
            // lis runs on a tap anywhere on the error panel.
            net_error.setOnClickListener(lis);
        }
    }

    /**
     * 没有相关数据
     */
    public static void noDataState(LinearLayout loading, LinearLayout net_error, LinearLayout no_data) {
        if (loading != null) loading.setVisibility(View.GONE);
        if (no_data != null) no_data.setVisibility(View.VISIBLE);
        if (net_error != null) net_error.setVisibility(View.GONE);
    }

    /**
     * 服务端异常
     */
    public static void serverErrrorState(LinearLayout loading, LinearLayout net_error, LinearLayout no_data, int errorCode, String errorMessage, View.OnClickListener lis) {
        if (loading != null) loading.setVisibility(View.GONE);
        if (no_data != null) {
            // The no-data panel also serves as the server-error view: code 500 with message "busy"
            // shows as "(500)busy" in its tvMessage, and that text is not reset by later
            // noDataState calls.
            no_data.setVisibility(View.VISIBLE);
            ((TextView) no_data.findViewById(R.id.tvMessage)).setText("(" + errorCode + ")" + errorMessage);
            no_data.setOnClickListener(lis);
        }
        if (net_error != null) net_error.setVisibility(View.GONE);
    }

    public static boolean isNullOrEmpty(String str) {
        // Null, empty, whitespace-only and the literal "null" in any case all count as empty;
        // equalsIgnoreCase returns false for null, so the null check can come after it.
        if ("null".equalsIgnoreCase(str)) return true;
        if (!TextUtils.isEmpty(str))
            return TextUtils.isEmpty(str.trim());
        else
            return true;
    }

    /**
     * 判断是否是合法的手机号码
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        if (isNullOrEmpty(phoneNumber))
            return false;

        // Three alternatives are accepted: dash-separated groups of 3 or 4 digits such as
        // "010-1234-5678", 3 or 4 digits, a dash and 7 or 8 digits such as "0755-12345678", or 10
        // to 13 bare digits such as "1234567890".
        String strExtPattern = "\\d{3,4}[-]\\d{3,4}[-]\\d{3,4}|\\d{3,4}[-]\\d{7,8}|\\d{10,13}";
        Pattern p = Pattern.compile(strExtPattern);
        Matcher m = p.matcher(phoneNumber);
        // find() accepts the input when any part of it matches, so text around a matching run does
        // not make it invalid.
        return m.find();
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * True when the device API level is at least apiLevel, e.g. isCompatible(21) on API 23.
     */
    public static boolean isCompatible(int apiLevel) {
        return getApiLevel() >= apiLevel;
    }


    /**
     * 将int类型钱数 应用千分位转换
     */
    public static String formatMoney(int money) {
        // Grouping follows the default locale; with comma grouping 1234567 becomes "1,234,567".
        String str = NumberFormat.getInstance().format(money);//将int类型  应用千分位转换
        return str;
    }

    /**
     * 判断是否有多个0
     */
    public static boolean isTwoZero(String StartZero) {
        // Matches only strings of two or more zeros: "00" and "000" pass, "0" and "001" do not.
        String regStartZero = "^0{2,}$";
        Pattern patternStartZero = Pattern.compile(regStartZero);
        Matcher matcherStartZero = patternStartZero.matcher(StartZero);
        return matcherStartZero.matches();
    }

    /**
     * 判断是否是前置0的数字
     */
    public static boolean isStartZero(String StartZero) {
        // Needs one or more zeros, a non-zero digit, then at least one more digit: "0018" passes,
        // while "01" fails because only one digit follows the zeros.
        String regStartZero = "^(0{1,})[1-9]\\d+$";
        Pattern patternStartZero = Pattern.compile(regStartZero);
        Matcher matcherStartZero = patternStartZero.matcher(StartZero);
        return matcherStartZero.matches();
    }

    /*
    输入：0018
    输出：18
     */
    public static String formatterToZero(String num) {
        // Blank input becomes "0", as does an all-zero run like "000"; a lone "0" is returned
        // unchanged.
        if (TextUtils.isEmpty(num.toString().trim())) {
            num = "0";
        } else {
            if (isTwoZero(num.toString())) {
                num = "0";
            } else {
                String regStartZero = "^(0{1,})[1-9]\\d+$";
                Pattern patternStartZero = Pattern.compile(regStartZero);
                Matcher matcherStartZero = patternStartZero.matcher(num);
                // group(1) is the run of leading zeros, so "0018" loses two characters and becomes
                // "18"; "01" does not match and comes back as is.
                if (matcherStartZero.find()) {
                    num = num.substring(matcherStartZero.group(1).length());
                }
            }
        }
        return num;
    }

    /**
     * 全角转换成半角
     */
    public static String toDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000, mapped to an ASCII space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII '!' to '~', so full-width
            // 'Ａ' (65313) becomes 'A' (65).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static String formatePublishTime(long postTime) {
        Date nowDate = new Date();
        long nowTimestamp = nowDate.getTime();
        // The relative text comes from DateUtils.getTimeAgo against the current time; when it ends
        // in "00:00", replace removes every occurrence of it, not only the last.
        String strtime = DateUtils.getTimeAgo(postTime, nowTimestamp);
        if (strtime.endsWith("00:00")) {
            strtime = strtime.replace("00:00", "");
        }
        return strtime;
    }

    public static String formateScore(String score) {
        String str;
        if (Utils.isNullOrEmpty(score)) return score;

        // A one-character score gets ".0", so "8" shows as "8.0"; null, blank or "null" input is
        // returned unchanged.
        if (score.length() == 1)
            str = score + ".0";
        else
            str = score;

        return str;
    }

    public static String formatDistance(int distance) {
        String str;
        // distance is divided by 1000 and truncated: 2500 gives "约2km" and exactly 1000 gives
        // "约1km". Values under 1000 give "<1km" and values above 1000000 give ">1000km".
        if (distance < 1000) {
            str = "<" + 1 + "km";
        } else if (distance > 1000000) {
            str = ">" + 1000 + "km";
        } else {
            str = "约" + (distance / 1000) + "km";
        }
        return str;
    }

    public static String formatMileAge(float mileage) {
        DecimalFormat df = new DecimalFormat("#.##");
        // Divides by 10000 to two places with HALF_UP: 123456 gives "12.35万公里" and 50000 gives
        // "5万公里".
        return df.format(BigDecimal.valueOf(mileage).divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP)) + "万公里";
    }

    /**
     * 判断本应用是否在后台运行
     */
    public static boolean appIsRunningOnBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        // The first process named after the package decides. Only IMPORTANCE_BACKGROUND counts as
        // background, and no matching process also gives false.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }
    
    /**
     * 格式化时间发布时间
     */
    public static final String formatTime(long minSecond) {
        // minSecond is divided by 60 for minutes, so it is read as seconds. 600 gives "10分钟前",
        // 7200 gives "2小时前", 172800 gives "2天前", and 30 days or more give "1个月前".
        if (minSecond / 60 < 60) return (minSecond / 60) + "分钟前";
        if (minSecond / 60 / 60 < 24) return (minSecond / 60 / 60) + "小时前";
        return (minSecond / 60 / 60 / 24) < 30 ? (minSecond / 60 / 60 / 24) + "天前" : "1个月前";
    }

    /**
     * 格式化里程
     */
    public static final String formatMileage(int mileage) {
        // One decimal place is always shown: 123456 gives "12.3万", and 0 gives "0.0万".
        return (new DecimalFormat("0.0").format((float) mileage / (float) 10000)) + "万";
    }

    /**
     * 判断元素在数组中是否存在
     */
    public static <T> boolean isInArray(T[] array, T element) {
        // equals is called on each array element, so elements match by value rather than identity.
        if (array == null || array.length == 0) return false;
        for (T cur : array)
            if (cur.equals(element)) return true;
        return false;
    }

    /**
     * 比较两个版本号，如果version1比version2高，则返回值大于0
     */
    public static int compareVersion(String version1, String version2) {
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return 0;
        }
        if (TextUtils.isEmpty(version1)) {
            return -1;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }

        try {
            // Versions are split on runs of non-alphanumeric characters, so "1.2.10" becomes 1, 2
            // and 10.
            String[] items1 = version1.split("[^a-zA-Z0-9]+");
            String[] items2 = version2.split("[^a-zA-Z0-9]+");

            int len = Math.min(items1.length, items2.length);
            // i runs one past the shorter length so that running out of parts is caught. "1.2"
            // against "1.2.0" returns -1, since the version with more parts ranks higher.
            for (int i = 0; i <= len; i++) {
                if (i == items1.length) {
                    if (i == items2.length) {
                        // 前面的部分已经全部匹配了，而且version1、version2的位数相同，相等
                        return 0;
                    }
                    // 前面的部分已经全部匹配了，但是version1的位数小于version2的位数，version1小于version2
                    return -1;
                }
                if (i == items2.length) {
                    // 前面的部分已经全部匹配了，但是version1的位数大于version2的位数，version1大于version2
                    return 1;
                }
                int num1, num2, result;
                try {
                    num1 = Integer.parseInt(items1[i]);
                } catch (Exception e) {
                    // A part that is not a plain int ranks above any number, so "1.beta" counts as
                    // higher than "1.9".
                    num1 = Integer.MAX_VALUE;
                }
                try {
                    num2 = Integer.parseInt(items2[i]);
                } catch (Exception e) {
                    num2 = Integer.MAX_VALUE;
                }
                if (num1 != num2) {
                    // The difference is returned, not just its sign: "1.2.10" against "1.2.9"
                    // gives 1.
                    return num1 - num2;
                }
                // Parts with the same value, such as "01" and "1" or two non-numeric parts, are
                // then ordered as strings, so "01" sorts below "1".
                result = items1[i].compareTo(items2[i]);
                if (result != 0) {
                    return result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Also reached after an unexpected exception is printed, so such input compares as equal.
        return 0;
    }

    /**
     * 是否是买车宝典
     */
    public static boolean isMaiCheApp(Context context) {
        // A null context or an unknown process name is treated as this app.
        if (context == null) {
            return true;
        }
        String currentProcessName = AppUtils.getCurrentProcessName(context);
        if (currentProcessName == null) {
            return true;
        }
        // Matching is by prefix, so any process whose name starts with either package counts.
        return currentProcessName.startsWith("com.solvino.qichebaojia") || currentProcessName.startsWith("cn.callalin.android.kaka.accountbook");
    }

    /**
     * 返回打头产品名称
     */
    public static String getFromApp() {
        // product_category is looked up by name at runtime; if the resource is absent,
        // getIdentifier returns 0 and getString throws Resources.NotFoundException.
        int resId = CallalinConfig.getContext().getResources().getIdentifier("product_category", "string", CallalinConfig.getContext().getPackageName());
        String category = CallalinConfig.getContext().getResources().getString(resId);
        String categoryName = "";
        // Categories are matched ignoring case, and any other value yields an empty string.
        if ("jiakaobaodian".equalsIgnoreCase(category)) {
            categoryName = "驾考宝典";
        } else if ("weizhang".equalsIgnoreCase(category)) {
            categoryName = "违章查询";
        } else if ("cheyoushuo".equalsIgnoreCase(category)) {
            categoryName = "车友说";
        } else if ("qichetoutiao".equalsIgnoreCase(category)) {
            categoryName = "汽车头条";
        }
        return categoryName;
    }
}
