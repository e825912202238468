package cn.callalin.android.saturn.utils;

import cn.callalin.android.core.api.exception.ApiException;

/**
 * 把发送失败的异常变成给用户看的一句话
 */
public class ErrorMessages {

    public static String format(Exception e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        return "网络连接失败";
    }
}
