package cn.callalin.android.optimus.lib.views;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter so that, with looping on and more than one page, it reports
 * Integer.MAX_VALUE pages and maps each position onto the real pages in turn.
 */
public class LoopPagerAdapter extends PagerAdapter {

    private final PagerAdapter realAdapter;
    private boolean loop = true;

    public LoopPagerAdapter(PagerAdapter realAdapter) {
        this.realAdapter = realAdapter;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public PagerAdapter getRealAdapter() {
        return realAdapter;
    }

    public int getRealCount() {
        return realAdapter == null ? 0 : realAdapter.getCount();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return loop && realCount > 1 ? Integer.MAX_VALUE : realCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return realAdapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        realAdapter.destroyItem(container, toRealPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return realAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        realAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        realAdapter.finishUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        realAdapter.setPrimaryItem(container, toRealPosition(position), object);
    }

    @Override
    public int getItemPosition(Object object) {
        return realAdapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return realAdapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        realAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        realAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public Parcelable saveState() {
        return realAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        realAdapter.restoreState(state, loader);
    }
}
