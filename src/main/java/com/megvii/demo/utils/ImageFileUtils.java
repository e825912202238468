package com.megvii.demo.utils;

import android.content.Context;

public class ImageFileUtils {
    /** This device's address, as the environment report sends it. */
    public static String getIpAddress(Context context) {
        return NetworkInfoUtil.getLocalIpAddress();
    }
}
