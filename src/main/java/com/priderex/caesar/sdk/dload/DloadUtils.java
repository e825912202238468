/*
 * File helpers for the runtime loader: copying a bundled asset or a file into place, and checking
 * downloaded dex and native library files against an MD5 digest. checkVersion is the main entry;
 * PriderexDloadController calls it with values read from a stored version JSON. It validates the
 * dex first and only then the native library. If the library under its fixed name does not match,
 * it falls back to an ABI-specific copy and copies that over the fixed name. Exceptions are caught
 * and printed rather than thrown.
 */
package com.priderex.caesar.sdk.dload;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DloadUtils {
    public DloadUtils() {
    }

    /**
     * Streams the asset into targetPath through a 1 KiB buffer, truncating any existing file. It
     * returns true only after the whole copy completes, and both streams are closed on every path.
     */
    public static boolean copyAssetsFile(Context ctx, String fileName, String targetPath) {
        boolean res = false;
        AssetManager asm = ctx.getAssets();
        InputStream in = null;
        FileOutputStream out = null;

        try {
            in = asm.open(fileName);
            out = new FileOutputStream(new File(targetPath));

            int len;
            byte[] buff;
            // The loop body is empty: the update clause writes each chunk that was read, and read
            // returns -1 at the end of the stream.
            for(buff = new byte[1024]; (len = in.read(buff)) != -1; out.write(buff, 0, len)) {
                ;
            }

            res = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return res;
    }

    public static boolean copyFile(String src, String target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        File existedFile = new File(target);
        // Any existing target is deleted before the copy starts.
        if(existedFile.exists()) {
            existedFile.delete();
        }

        try {
            File srcFile = new File(src);
            if(srcFile.exists()) {
                in = new FileInputStream(src);
                out = new FileOutputStream(target);
                byte[] buf = new byte[1444];

                int len;
                while((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Boolean failed = Boolean.valueOf(false);
            return failed.booleanValue();
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if(out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return true;
    }

    /**
     * Example: version 7.0.2 with a non-empty md5 checks folder/priderex-did-dex-v7.0.2.jar. The
     * native library is checked only when that passes and sovers and somd5 are both non-empty,
     * with sovers differing from 5.5.2, the value of SO_VERSION in BuildConfig.
     */
    public static boolean checkVersion(String folder, String currentAbi, String version, String md5, String sovers, String somd5) {
        boolean resValue = false;

        try {
            if(!TextUtils.isEmpty(version)) {
                if(!TextUtils.isEmpty(md5)) {
                    String dexName = PriderexDloadController.getDexFileName(version);
                    resValue = checkFileValid(folder + File.separator + dexName, md5);
                    if(resValue && !TextUtils.isEmpty(sovers) && !TextUtils.isEmpty(somd5) && !"5.5.2".equals(sovers)) {
                        // The library is first checked under its fixed name. If that fails,
                        // folder/abi/priderex-did-v<sovers>.so is checked and, if it matches,
                        // copied over the fixed name, and the copy result becomes the return
                        // value.
                        String soPath = folder + File.separator + "libegis_security.so";
                        resValue = checkFileValid(soPath, somd5);
                        if(!resValue) {
                            String soName = PriderexDloadController.getSoFileName(sovers);
                            String abiFloder = folder + File.separator + currentAbi;
                            String soFile = abiFloder + File.separator + soName;
                            resValue = checkFileValid(soFile, somd5);
                            if(resValue) {
                                resValue = copyFile(soFile, soPath);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resValue;
    }

    /**
     * An empty path, an empty digest or a missing file counts as invalid; hex case is ignored when
     * the digests are compared.
     */
    public static boolean checkFileValid(String filePath, String md5) {
        if(!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(md5)) {
            File f = new File(filePath);
            if(!f.exists()) {
                return false;
            } else {
                String fileMd5 = FileDigest.getFileMd5(filePath);
                return fileMd5.equalsIgnoreCase(md5);
            }
        } else {
            return false;
        }
    }
}
