package cn.callalin.xiaomi.android.wz.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The vehicle cards of RestrictionNoActivity, one page each.
 */
class CarPagerAdapter extends PagerAdapter {

    private final RestrictionNoActivity activity;

    CarPagerAdapter(RestrictionNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.cardViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.cardViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
