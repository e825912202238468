package cn.callalin.android.sdk.advert.ad;

import java.util.List;

/**
 * Contract for a pageable container of ad item views: pages are registered as ViewInfo entries,
 * advanced with nextItem or setCurrentItem, and queried for touch, scrolling, loop count and
 * per-page display time, with release inherited from Releasable.
 */
public interface AdItemContainer extends Releasable {

    public void setPageListener(AdView.PageListener pageListener);

    public void updateView();

    public boolean foreverFirstTimeNoIdle();

    public int getLoopCount();

    public void addCustomView(AdView.ViewInfo viewInfo, boolean refresh);

    public List<AdView.ViewInfo> getViewInfoList();

    public boolean isScrolling();

    public void nextItem();

    public boolean isTouching();

    public void setOrientationVertical();

    public int getCurrentItem();

    public void setCurrentItem(int index, boolean smoothScroll);

    public void setScrollDuration(int scrollDuration);

    public int getScrollDuration();

    public int getSleepLongMs(int currentItem);
}
