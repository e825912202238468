/*
 * Static helpers for plate and vehicle text: a Chinese-only check, a city-abbreviation map read
 * from an asset file, a months-to-expiry label and a trailing-zero trimmer. The methods keep no
 * state, and read or parse errors are logged through Logger and turned into a fallback value
 * rather than thrown.
 */
package cn.callalin.calmetec.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

public class PlateUtils {
    /**
     * 判断是否全为中文字符
     */
    public static boolean isChineseOnly(String carFirst) {
        if (StringUtils.isEmpty(carFirst)) {
            return false;
        }

        // Matches one or more characters, each in U+4E00 to U+9FA5; null or empty input has
        // already returned false.
        String reg = "^[\\u4e00-\\u9fa5]+$";
        if (carFirst.matches(reg)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 加载城市简称到车牌首字母的映射
     */
    public static Map<String, String> loadCityAbbrMap(Context context) {
        Map<String, String> cityAbbr = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("city_abbr_to_carno_initial.txt"), "UTF-8"));
            String current;
            while ((current = reader.readLine()) != null) {
                // Lines are split on '=' and only lines with exactly two parts are kept, so
                // "a=b=c" is skipped and so is "a=", because split drops the trailing empty part;
                // a repeated key keeps the later line's value, and on a read error the entries
                // parsed so far are still returned.
                String[] calSplit = current.split("=");
                if (calSplit.length == 2) {
                    cityAbbr.put(calSplit[0], calSplit[1]);
                }
            }
        } catch (IOException e) {
            Logger.logException("默认替换", e);
        } finally {
            IOUtils.close(reader);
        }
        return cityAbbr;
    }

    /**
     * 计算距到期的月数文字
     */
    public static String calcExpiryText(String until) {
        try {
            if (StringUtils.isNotEmpty(until)) {
                // Only the first two dash-separated parts of until and of today's string are
                // parsed as year and month; a non-numeric part throws into the catch, which
                // returns an empty string.
                String[] testArr = until.split("-");
                if (testArr.length >= 2) {
                    String today = DateUtils.getTodayDateString();
                    String[] todayArr = today.split("-");
                    int year = Integer.parseInt(todayArr[0]);
                    int month = Integer.parseInt(todayArr[1]);
                    int testYear = Integer.parseInt(testArr[0]);
                    int testMonth = Integer.parseInt(testArr[1]);

                    if (testYear >= year) {
                        int leftYear = testYear - year;
                        int leftMonth = testMonth - month;
                        // With today's month 5 and until one year later in month 3, total = 1*12 +
                        // (3 - 5) = 10, giving "10个月"; an earlier year is expired whatever the
                        // month.
                        int total = leftYear * 12 + leftMonth;
                        if (total == 0) {
                            return "本月到期";
                        } else if (total > 0) {
                            return total + "个月";
                        } else if (total < 0) {
                            return "已过期";
                        }
                    } else {
                        return "已过期";
                    }
                }
            }
            return "未填写";
        } catch (Exception e) {
            Logger.logException("默认替换", e);
        }
        return "";
    }

    public static String trimZeroSuffix(String inputText) {
        String replyText;
        if (StringUtils.isEmpty(inputText)) {
            replyText = "";
        } else {
            // "12.0" and "12.00" both become "12", "12.50" is returned unchanged, and null or
            // empty gives an empty string.
            if (inputText.endsWith(".0")) {
                replyText = inputText.substring(0, inputText.length() - 2);
            } else if (inputText.endsWith(".00")) {
                replyText = inputText.substring(0, inputText.length() - 3);
            } else {
                replyText = inputText;
            }
        }
        return replyText;
    }
}
