package cn.callalin.android.feedback.lib.customview.topbarview;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.feedback.lib.utils.TopBarDataSource;

/**
 * Supplies the left, center and right views of a {@link TopBarView}; convertView is the view the
 * slot already holds, or null.
 */
public abstract class TopBarAdapter {

    private final List<TopBarDataSource> observers = new ArrayList<>();

    public abstract View getLeftView(View convertView, ViewGroup parent);

    public abstract View getCenterView(View convertView, ViewGroup parent);

    public abstract View getRightView(View convertView, ViewGroup parent);

    public void registerObserver(TopBarDataSource observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(TopBarDataSource observer) {
        observers.remove(observer);
    }

    public void notifyDataSetChanged() {
        for (TopBarDataSource observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }

    public void notifyDataSetInvalidated() {
        for (TopBarDataSource observer : new ArrayList<>(observers)) {
            observer.onInvalidated();
        }
    }
}
