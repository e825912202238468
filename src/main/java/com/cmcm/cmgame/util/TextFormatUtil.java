package com.cmcm.cmgame.util;

/** Trims the end of a setting such as the app id or the game host. */
public class TextFormatUtil {
    /** Drops trailing white space and any trailing character of chars. */
    public static String clearTail(String text, char[] chars) {
        if (text == null) {
            return null;
        }
        int end = text.length();
        while (end > 0 && (Character.isWhitespace(text.charAt(end - 1)) || contains(chars, text.charAt(end - 1)))) {
            end--;
        }
        return text.substring(0, end);
    }

    private static boolean contains(char[] chars, char c) {
        for (char x : chars) {
            if (x == c) {
                return true;
            }
        }
        return false;
    }
}
