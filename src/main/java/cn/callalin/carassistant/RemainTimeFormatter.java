package cn.callalin.carassistant;

/**
 * 到期剩余天数文字；withPrefix 为 false 时只给出天数。
 */
public class RemainTimeFormatter {
    public static String format(long date, boolean withPrefix) {
        String text = RemindFragment.formatRemain(date);
        return withPrefix ? text : text.replaceAll("\\D", "");
    }
}
