// Stand-in for the Google Mobile Ads SDK's constants (com.google.android.gms.ads): no ads are served.
package com.google.android.gms.ads;

public final class AdConstants {
    public static final String DEFAULT = "default";
}
