package cn.callalin.rendavik.android.utils;

import cn.callalin.android.core.utils.CommonUtils;

public class PhoneUtils {

    /** A mainland mobile number. */
    public static boolean isValidPhone(String phone) {
        return CommonUtils.isMobile(phone);
    }
}
