package cn.callalin.android.core.a;

import android.util.Base64;

/**
 * Text forms of bytes: encodeBase64/decodeBase64 are Base64 (no line wraps) both ways, toHex is lower-case hex.
 */
public class EncodingUtils {

    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }

    public static String toHex(byte[] data) {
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
