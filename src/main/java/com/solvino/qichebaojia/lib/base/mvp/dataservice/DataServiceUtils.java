/*
 * Turns a load failure into a message for the user: a fixed network-trouble retry text for
 * HttpException, the exception's own message for ApiException, and null for anything else.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.utils.StringUtils;

public class DataServiceUtils {

    private DataServiceUtils() {}

    public static String getFriendlyExceptionMessage(Exception exception) {
        String errorMessage = null;

        if (exception instanceof HttpException) {
            errorMessage = "你的网络不给力，点击重新加载";
        } else if (exception instanceof ApiException) {
            errorMessage = exception.getMessage();
            // An empty ApiException message also yields null, as does a null exception.
            if (!StringUtils.isNotEmpty(errorMessage)) {
                errorMessage = null;
            }
        }

        return errorMessage;
    }
}
