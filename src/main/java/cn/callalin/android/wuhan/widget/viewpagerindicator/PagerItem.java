package cn.callalin.android.wuhan.widget.viewpagerindicator;

/** A page of an ItemPagerAdapter: a fragment with a tab title. */
public interface PagerItem {
    String getTitle();
}
