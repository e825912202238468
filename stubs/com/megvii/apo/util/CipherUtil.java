// Stand-in for the Megvii APO SDK's response cipher (com.megvii.apo.util.CipherUtil): the vendor cipher is not available, so encrypted responses are refused.
package com.megvii.apo.util;

public class CipherUtil {

    public static byte[] decrypt(byte[] data, byte[] key) {
        throw new UnsupportedOperationException("Megvii APO cipher is not available");
    }
}
