/*
 * Deprecated final class whose single constant re-exports AdConstants.DEFAULT from this package.
 */
package com.google.ads;

import com.google.android.gms.ads.AdConstants;

@Deprecated
public final class AdRequest {
    public static final String Code = AdConstants.DEFAULT;
}
