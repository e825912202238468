/*
 * Offers three unrelated byte-level ciphers: RSA with a built-in modulus, Triple DES keyed by
 * hashing a string, and an AES scheme whose output carries its own key material. The DESede path
 * derives a 24-byte key from two MD5 digests of the key string and runs ECB with PKCS5 padding;
 * encryptSalt is that path with a fixed key, hex-encoded. The AES path derives both key and IV
 * from the MD5 of a raw key. It frames its output as a length byte, the raw key and the
 * ciphertext, which slice and decryptAES read back in that order. Errors in the RSA and DESede
 * helpers are caught and give null, while the AES helpers throw.
 */
package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.core.crypto.MD5;
import cn.callalin.android.core.a.EncodingUtils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    private static final String AES = "AES";
    private static final String AES_CBC_PKCS5PADDING = "AES/CBC/PKCS5Padding";
    /**
     * A single length byte precedes the raw key in the combined format, so raw keys are capped at
     * 255 bytes to fit it.
     */
    private static final int AES_KEY_LEN_LIMIT = 255;
    /**
     * XOR mask applied to each even-indexed byte of the derived AES key.
     */
    private static final byte MAGIC = 0x2a;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encryptSalt(String str) {
        // Runs the DESede encrypt under a fixed key string and hex-encodes the resulting bytes
        // through EncodingUtils.toHex.
        return EncodingUtils.toHex(encrypt(str, "SALT_KEY_PLACEHOLDER"));
    }

    // 公钥解密
    public static byte[] decryptByRSAPublicKey(byte[] encryptedData) {
        byte[] decryptedData = null;
        try {
            // The modulus is paired with the public exponent 65537. Any failure, such as input of
            // the wrong length or bad padding, is printed and null is returned.
            RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger("92732121910819118819245456976374560214721401522955793609735425600597409746409994404166646337241138748232820581461292755549400400297623632869438067011700752384016113724528753716907399288185480671110566123533951383796868193718807698671195502095045855720705820666750979503936318784468944681432910221679812277649"), new BigInteger("65537"));
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(spec);
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            decryptedData = cipher.doFinal(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

    // 私钥加密
    public static byte[] encryptByRSAPrivateKey(byte[] data) {
        byte[] ret = null;
        try {
            // Uses the same modulus literal as decryptByRSAPublicKey; exceptions are swallowed
            // without logging and yield null.
            RSAPrivateKeySpec spec = new RSAPrivateKeySpec(new BigInteger("92732121910819118819245456976374560214721401522955793609735425600597409746409994404166646337241138748232820581461292755549400400297623632869438067011700752384016113724528753716907399288185480671110566123533951383796868193718807698671195502095045855720705820666750979503936318784468944681432910221679812277649"), new BigInteger("RSA_PRIVATE_EXPONENT_PLACEHOLDER"));
            PrivateKey privkey = KeyFactory.getInstance("RSA").generatePrivate(spec);
            Cipher cp;
            cp = Cipher.getInstance("RSA");
            cp.init(Cipher.ENCRYPT_MODE, privkey);
            ret = cp.doFinal(data);
        } catch (Exception e) {

        }
        return ret;
    }

    private static Cipher createFromSecretKey(String secretKey, int mode) throws Exception {
        // A null key string yields a null cipher, and encrypt and decrypt then fail on doFinal
        // inside their try and return null.
        if (secretKey == null) {
            return null;
        }
        // Key layout: bytes 0-15 come from MD5.digest and bytes 16-23 from the first 8 bytes of
        // MD5.shortDigest, giving the 24 bytes DESedeKeySpec needs.
        byte[] part1 = MD5.digest(secretKey.getBytes(UTF_8));
        byte[] part2 = MD5.shortDigest(secretKey.getBytes(UTF_8));
        byte[] key = new byte[24];
        System.arraycopy(part1, 0, key, 0, 16);
        System.arraycopy(part2, 0, key, 16, 8);
        DESedeKeySpec keySpec = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey sk = keyFactory.generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, sk);
        return cipher;
    }

    public static byte[] encrypt(String src, String keyStr) {
        // src must not be null, because getBytes runs here, outside the try of the byte overload.
        return encrypt(src.getBytes(UTF_8), keyStr);
    }

    public static byte[] encrypt(byte[] input, String keyStr) {
        byte[] ret = null;
        try {
            Cipher cp;
            cp = createFromSecretKey(keyStr, Cipher.ENCRYPT_MODE);
            ret = cp.doFinal(input);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public static byte[] decrypt(byte[] input, String keyStr) {
        byte[] ret = null;
        try {
            Cipher cp;
            cp = createFromSecretKey(keyStr, Cipher.DECRYPT_MODE);
            ret = cp.doFinal(input);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    private static Cipher createFromSecretKeyAES(byte[] rawKey, int mode) throws Exception {
        guardNull(rawKey, "rawKey");
        // The MD5 of the raw key gives a 16-byte AES key, so a raw key of any length maps to
        // AES-128.
        byte[] realKey = xor(reverse(MD5.digest(rawKey)));
        // reverse works in place, so the key and the IV end up as the same array
        byte[] iv = reverse(realKey);

        Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5PADDING);
        guardNull(cipher, "cipher");
        cipher.init(mode,
                new SecretKeySpec(realKey, AES),
                new IvParameterSpec(iv));
        return cipher;
    }

    static byte[] xor(byte[] bytes) {
        guardNull(bytes, "bytes");

        // Steps by two from index 0, so for a 16-byte digest indexes 0, 2 ... 14 are masked and
        // the odd ones are left alone; the array is changed in place and returned.
        for (int i = 0; i < bytes.length; i = i + 2) {
            bytes[i] = (byte)(bytes[i] ^ MAGIC);
        }
        return bytes;
    }

    static byte[] reverse(byte[] bytes) {
        guardNull(bytes, "bytes");

        // Two-pointer swap in place: for [1,2,3] it swaps 1 and 3, then stops with i == j at the
        // middle and returns the same array.
        int i = 0;
        int j = bytes.length - 1;
        while (i < j) {
            byte temp;
            temp = bytes[i];
            bytes[i++] = bytes[j];
            bytes[j--] = temp;
        }

        return bytes;
    }

    public static byte[] encryptAES(CryptoData plain) throws Exception {
        guardNull(plain, "plain");
        guardNull(plain.rawKey, "plain.rawKey");
        guardNull(plain.content, "plain.content");
        // Checked before any encryption work, so an oversized key fails early; combine repeats the
        // check for direct callers.
        if (plain.rawKey.length > AES_KEY_LEN_LIMIT) {
            throw new RuntimeException("rawKey的长度超过了" + AES_KEY_LEN_LIMIT);
        }

        Cipher cp = createFromSecretKeyAES(plain.rawKey, Cipher.ENCRYPT_MODE);
        guardNull(cp, "cipher");

        CryptoData cryptoData = new CryptoData();
        // The raw key is stored unhashed beside the ciphertext, so decryptAES can rebuild the
        // cipher from the output alone.
        cryptoData.rawKey = plain.rawKey;
        cryptoData.content = cp.doFinal(plain.content);

        return combine(cryptoData);
    }

    static byte[] combine(CryptoData cipher) {
        guardNull(cipher, "data");
        guardNull(cipher.rawKey, "data.rawKey");
        guardNull(cipher.content, "data.content");

        if (cipher.rawKey.length > AES_KEY_LEN_LIMIT) {
            throw new RuntimeException("rawKey的长度超过了" + AES_KEY_LEN_LIMIT);
        }

        // Layout is [length byte][raw key][content]: a 3-byte key with 32 bytes of ciphertext
        // gives 36 bytes with result[0] == 3.
        byte[] result = new byte[cipher.rawKey.length + cipher.content.length + 1];
        result[0] = (byte)cipher.rawKey.length;
        System.arraycopy(cipher.rawKey, 0, result, 1, cipher.rawKey.length);
        System.arraycopy(cipher.content, 0, result, cipher.rawKey.length + 1, cipher.content.length);

        return result;
    }

    static CryptoData slice(byte[] bytes) {
        guardNull(bytes, "combined");
        CryptoData result = null;

        // Masking with 0xFF reads the length byte as 0-255 instead of as a negative value; a byte
        // of 0xC8 gives 200 rather than -56.
        int rawLen = ((int)bytes[0]) & 0xFF;

        // A negative remainder means the declared key is longer than the whole input and is
        // rejected; an empty array already fails on bytes[0].
        int contextLen = bytes.length - rawLen - 1;
        if (contextLen < 0) {
            throw new RuntimeException("密文总长度小于0");
        }
        result = new CryptoData();
        result.content = new byte[contextLen];
        result.rawKey = new byte[rawLen];

        System.arraycopy(bytes, rawLen + 1, result.content, 0, contextLen);
        System.arraycopy(bytes, 1, result.rawKey, 0, rawLen);
        return result;
    }

    public static byte[] decryptAES(byte[] encrypt) throws Exception {
        guardNull(encrypt, "encrypted");
        CryptoData encryptData = slice(encrypt);
        // Rebuilds the same key and IV from the embedded raw key, so the input must be framed
        // exactly as encryptAES produced it.
        Cipher cp = createFromSecretKeyAES(encryptData.rawKey, Cipher.DECRYPT_MODE);
        return cp.doFinal(encryptData.content);
    }

    /**
     * Throws NullPointerException whose message is the given name followed by "是null".
     */
    private static void guardNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + "是null");
        }
    }

    /**
     * Pairs a raw key with content: plaintext on the way into encryptAES, ciphertext inside
     * combine and slice.
     */
    public static class CryptoData {
        public byte[] rawKey;
        public byte[] content;
    }
}
