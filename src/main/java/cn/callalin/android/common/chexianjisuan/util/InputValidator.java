package cn.callalin.android.common.chexianjisuan.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Checks of the calculator's form fields.
 */
public final class InputValidator {

    private InputValidator() {
    }

    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+(\\.\\d+)?");
    }

    public static boolean isValidPhone(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isValidName(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5A-Za-z·. ]+");
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
