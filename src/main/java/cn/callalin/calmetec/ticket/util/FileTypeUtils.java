/*
 * Wraps FileType and InfoType lookups with fallbacks in place of a missing type: "" for names and
 * key names, -1 for request codes, and null for icons.
 */
package cn.callalin.calmetec.ticket.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * 按 keyName 或请求码查询文件类型与信息类型
 */
public class FileTypeUtils {

    public static String getCarFileNameByKey(String fieldName) {
        FileType type = FileType.findByKeyName(fieldName);
        // An unknown key, or null, gives an empty string.
        return type != null ? type.getCarFileName() : "";
    }

    public static String getCarFileShortNameByKey(String fieldName) {
        FileType type = FileType.findByKeyName(fieldName);
        return type != null ? type.getCarFileShortName() : "";
    }

    public static Drawable getCarFileIconByKey(String fieldName) {
        FileType type = FileType.findByKeyName(fieldName);
        return type != null ? type.getCarFileIcon() : null;
    }

    public static int getSelectImageRequestCodeByKey(String fieldName) {
        FileType type = FileType.findByKeyName(fieldName);
        // -1 is returned when the key is unknown. No FileType uses -1 as its request code, so the
        // fallback cannot collide with a real code.
        return type != null ? type.getSelectImageRequestCode() : -1;
    }

    /**
     * The reverse lookup scans in declaration order and returns the first match. An unknown code
     * gives "", and hasRequestCode reports false for that same code.
     */
    public static String getKeyNameByRequestCode(int requestCode) {
        for (FileType item : FileType.values()) {
            if (requestCode == item.getSelectImageRequestCode()) {
                return item.getKeyName();
            }
        }
        return "";
    }

    public static boolean hasRequestCode(int requestCode) {
        for (FileType item : FileType.values()) {
            if (requestCode == item.getSelectImageRequestCode()) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static Drawable getCarInfoIconByKey(String fieldName) {
        InfoType type = InfoType.findByKeyName(fieldName);
        return type != null ? type.getCarInfoIcon() : null;
    }
}
