package util;

import java.util.regex.Pattern;

public class RegexUtil {
    /** True when the whole text matches the pattern; null text never matches. */
    public static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text);
    }
}
