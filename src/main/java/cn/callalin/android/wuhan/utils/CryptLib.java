/*
 * Declares only a package-visible enum that names two directions, encrypt and decrypt.
 */
package cn.callalin.android.wuhan.utils;

public class CryptLib {
    enum EncryptMode {
        ENCRYPT, DECRYPT;
    }
}
