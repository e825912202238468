/*
 * Pages through a caller-built list of views, using each View itself as the page key. Because of
 * this, isViewFromObject compares by identity. setViews supplies the list; instantiateItem adds
 * the view at a position to the container, and destroyItem removes that same view.
 */
package cn.callalin.bitauto.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.List;

public class DailyRecommendPagerAdapter extends PagerAdapter {
    private List<View> views;

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(views) ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return CollectionUtils.isEmpty(views) ? null : views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public void setViews(List<View> views) {
        this.views = views;
    }
}
