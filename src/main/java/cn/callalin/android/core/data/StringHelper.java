package cn.callalin.android.core.data;

public class StringHelper {

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
