package util;

import java.util.regex.Pattern;

/**
 * 实名认证的姓名：2 到 15 个汉字，少数民族姓名可含间隔点
 */
public class NameValidator {
    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·•]{0,13}[\\u4e00-\\u9fa5]$");

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name.trim()).matches();
    }
}
