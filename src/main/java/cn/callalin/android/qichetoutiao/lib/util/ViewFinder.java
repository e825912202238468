package cn.callalin.android.qichetoutiao.lib.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view of a list item once and keeps it in the item's tag, so a recycled item is not
 * searched again.
 */
public class ViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View itemView, int id) {
        SparseArray<View> views = (SparseArray<View>) itemView.getTag(id);
        if (views == null) {
            views = new SparseArray<>();
            itemView.setTag(id, views);
        }
        View child = views.get(id);
        if (child == null) {
            child = itemView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
