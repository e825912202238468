package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** Pager adapter over PagerItem fragments; page titles come from the items. */
public class ItemPagerAdapter extends FragmentPagerAdapter {
    private final List<PagerItem> items = new ArrayList<>();
    private final Map<PagerItem, Long> ids = new IdentityHashMap<>();
    private long nextId;

    public ItemPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setItems(List<? extends PagerItem> items) {
        Map<PagerItem, Long> oldIds = new IdentityHashMap<>(ids);
        this.items.clear();
        ids.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // A kept item keeps its id; a new item gets a new one, so the first items get their positions.
        for (PagerItem item : this.items) {
            Long id = oldIds.get(item);
            ids.put(item, id != null ? id : nextId++);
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
    public long getItemId(int position) {
        return ids.get(items.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = items.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
