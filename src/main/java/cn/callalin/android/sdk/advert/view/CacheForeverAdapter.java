/*
 * Pager adapter that builds each page view once per raw pager position and reuses it on later
 * visits; the cache is cleared on every data change so pages are rebuilt from the new list.
 */
package cn.callalin.android.sdk.advert.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CacheForeverAdapter<T> extends ForeverAdapter<T> {

    private Map<Integer, View> cachedViewMap = new HashMap<>();

    public CacheForeverAdapter(ForeverViewPager pager, List<T> dataList) {
        super(pager, dataList);
    }

    @Override
    public View instantiateView(T data, int adjustPosition, int position) {
        // The key is the raw position, not adjustPosition, so a padding page and the real page it
        // mirrors get separate views, since one view cannot be attached to two parents.
        View view = cachedViewMap.get(position);
        if (view == null) {
            view = instantiateView(data, adjustPosition);
            cachedViewMap.put(position, view);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before super rewraps the list and resets the adapter, so no stale view survives
        // the change.
        cachedViewMap.clear();
        super.notifyDataSetChanged();
    }

    public abstract View instantiateView(T data, int adjustPosition);
}
