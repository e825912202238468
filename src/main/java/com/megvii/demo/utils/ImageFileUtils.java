package com.megvii.demo.utils;

import android.content.Context;

import java.io.File;

import util.ImageFileUtil;

public class ImageFileUtils {
    /** This device's address, as the environment report sends it. */
    public static String getIpAddress(Context context) {
        return NetworkInfoUtil.getLocalIpAddress();
    }

    /** Writes the bytes into the app's cache as name.jpg. */
    public static File saveToFile(byte[] data, String name) {
        return ImageFileUtil.saveImage(data, name);
    }
}
