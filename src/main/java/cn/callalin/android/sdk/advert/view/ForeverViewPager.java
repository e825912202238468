package cn.callalin.android.sdk.advert.view;

import android.content.Context;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * Pager of the looping ad containers. ForeverAdapter hands itself to it with setAdapter, which
 * ViewPager keeps, so the adapter's wrapped pages (a copy of each end item on the other side) are
 * its pages.
 */
public class ForeverViewPager extends VerticalViewPager {

    public ForeverViewPager(boolean loop, Context context, AdOptions adOptions) {
        super(context, adOptions, loop);
    }

    /** Drops the pages; the containers release their item views after it. */
    public void release() {
        removeAllViews();
    }
}
