// Stand-in for the Megvii SDK's hidden-string decoder (vendor SDK, not on any registry): decodes nothing, returns the text as given.
package com.megvii.apo.util;

public class StringCodec {
    public static String decode(String encoded) {
        return encoded;
    }
}
