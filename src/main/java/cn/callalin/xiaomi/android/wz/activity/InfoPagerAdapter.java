package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The four pages of WeiZhangListInfoActivity: violations not handled, handled, insurance, used cars.
 */
class InfoPagerAdapter extends PagerAdapter {

    private final WeiZhangListInfoActivity activity;
    private final View[] pages;

    InfoPagerAdapter(WeiZhangListInfoActivity activity) {
        this.activity = activity;
        pages = new View[] { activity.untreatedPage.getView(), activity.historyPage.getView(),
                activity.accidentLoader.getView(), activity.usedCarAdLoader.getView() };
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages[position]);
        return pages[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Frees the used-car page's web view. */
    void destroy() {
        ((WebView) activity.usedCarAdLoader.getView()).destroy();
    }
}
