/*
 * Holds the signing keys and server base URLs that the API base classes read; the two non-final
 * URLs can be reassigned at runtime.
 */
package com.solvino.qichebaojia.lib.api.base;

public class Constants {
    public final static String SIGN_KEY = "YOUR_SIGN_KEY";
    public final static String SIGN_KEY_ERSHOUCHE = "YOUR_SIGN_KEY_ERSHOUCHE";

    public static String API_SERVER = "http://pricing.example";
    public static final String API_SERVER_FEEDBACK = "http://feedback.example";
    public static String API_SERVER_ERSHOUCHE = "http://usedcar.example";
}
