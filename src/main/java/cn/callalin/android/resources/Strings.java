package cn.callalin.android.resources;

import cn.callalin.android.share.R;

/**
 * Strings of the weibo share pages.
 */
public final class Strings {
    public static final int product = R.string.product;

    private Strings() {
    }
}
