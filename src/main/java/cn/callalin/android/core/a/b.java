package cn.callalin.android.core.a;

import android.util.Base64;

/**
 * Text forms of bytes: o/bW are Base64 (no line wraps) both ways, p is lower-case hex.
 */
public class b {

    public static String o(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] bW(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    public static String p(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte x : data) {
            sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return sb.toString();
    }
}
