package com.solvino.qichebaojia.lib.utils;

import java.io.File;

/**
 * Folders of the library's own files.
 */
public class FileUtils {
    private FileUtils() {
    }

    /** The folder of saved screen snapshots (made when missing), under the app's cache folder. */
    public static String getSnapshotDir() {
        File dir = new File(cn.callalin.android.core.utils.FileUtils.getCacheDir(), "snapshot");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
