package cn.callalin.android.core.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class MD5 {

    /** The 16-byte MD5 digest. */
    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The short (8-byte) MD5: the middle bytes 4..11 of the digest. */
    public static byte[] shortDigest(byte[] data) {
        return Arrays.copyOfRange(digest(data), 4, 12);
    }
}
