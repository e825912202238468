package cn.callalin.android.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages over a list, two to a screen; the subclass builds each page in instantiateItem.
 */
public abstract class HalfPagerAdapter<T> extends PagerAdapter {
    protected final ViewPager pager;
    protected final List<T> carList = new ArrayList<>();

    protected HalfPagerAdapter(ViewPager pager) {
        this.pager = pager;
    }

    public void setCarList(List<T> list) {
        carList.clear();
        if (list != null) {
            carList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carList.size();
    }

    @Override
    public float getPageWidth(int position) {
        return 0.5f;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
