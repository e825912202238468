/*
 * Drives a pager with one CategoryGoodsFragment page per CategoryEntity. updateData replaces the
 * whole category list and notifies the pager. getItem then builds each page's fragment with its
 * category passed in the arguments under EXTRA_CATEGORY, where the fragment reads it in onCreate.
 * Page titles are the categories' favorites titles.
 */
package app.goods;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import app.search.CategoryGoodsFragment;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.tbk.model.CategoryEntity;

import java.util.LinkedList;
import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    public static String TAG = CategoryPagerAdapter.class.getSimpleName();
    private List<CategoryEntity> data;
    private Activity activity;

    public CategoryPagerAdapter(final Activity activity, FragmentManager fm) {
        super(fm);
        this.data = new LinkedList<>();
        this.activity = activity;
    }

    @Override public Fragment getItem(int position) {
        Bundle extra = new Bundle();
        // The category travels in the fragment's arguments, so a fragment the framework recreates
        // later gets the same category back.
        extra.putSerializable(CategoryGoodsFragment.EXTRA_CATEGORY, data.get(position));
        CategoryGoodsFragment fragment = (CategoryGoodsFragment) Fragment.instantiate(activity,
                CategoryGoodsFragment.class.getName(),
                extra);
        Logger.d(TAG, getPageTitle(position) + " 初始化");
        return fragment;
    }

    @Override public int getCount() {
        return data.size();
    }

    @Override public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override public CharSequence getPageTitle(int position) {
        // A position outside the list yields an empty title instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position).getFavoritesTitle() : "";
    }

    public void updateData(List<CategoryEntity> newData) {
        data.clear();
        // A null newData throws from addAll after the old list has already been cleared, which
        // leaves the pager with no categories.
        data.addAll(newData);
        this.notifyDataSetChanged();
    }
}
