package cn.callalin.android.optimus.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Shows the views of a list adapter as the pages of a ViewPager.
 */
public class ListPagerAdapter extends PagerAdapter {

    private final ListAdapter listAdapter;

    public ListPagerAdapter(ListAdapter listAdapter) {
        this.listAdapter = listAdapter;
    }

    @Override
    public int getCount() {
        return listAdapter == null ? 0 : listAdapter.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = listAdapter.getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
