package com.solvino.qichebaojia.lib.chexingku.saturn;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 车友会轮播的适配器: one page per topic view; each page opens the club set by setClubId.
 */
public class BjCxCxingAutoScrollAdapter extends PagerAdapter {

    private final List<BjCxCxingSaturnItemView> viewList;

    public BjCxCxingAutoScrollAdapter(Context context, List<BjCxCxingSaturnItemView> viewList, int clubId) {
        this.viewList = viewList;
        setClubId(clubId);
    }

    public void setClubId(int clubId) {
        for (BjCxCxingSaturnItemView view : viewList) {
            view.setClubId(clubId);
        }
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
