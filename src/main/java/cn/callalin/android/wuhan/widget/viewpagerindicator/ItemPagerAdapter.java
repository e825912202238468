package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pager adapter over PagerItem fragments; page titles come from the items. */
public class ItemPagerAdapter extends FragmentPagerAdapter {
    private final List<PagerItem> items = new ArrayList<>();

    public ItemPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<? extends PagerItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setFragments(List<? extends TabFragment> fragments) {
        setItems(fragments);
    }

    public List<TabFragment> getFragments() {
        List<TabFragment> list = new ArrayList<>();
        for (PagerItem item : items) {
            if (item instanceof TabFragment) {
                list.add((TabFragment) item);
            }
        }
        return list;
    }

    public PagerItem getPageItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
