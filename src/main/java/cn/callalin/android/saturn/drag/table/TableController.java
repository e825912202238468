package cn.callalin.android.saturn.drag.table;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格的数据与格子视图的提供者；数据变化后 notifyDataSetChanged 让表格重建格子
 */
public abstract class TableController<T> {
    private final List<T> list = new ArrayList<>();
    private Callback callback;

    public interface Callback {
        void refresh();
    }

    public TableController(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public abstract View createView(int position, ViewGroup parent, T data, TableCell<T> cell);

    public int getCount() {
        return list.size();
    }

    public List<T> getList() {
        return list;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void notifyDataSetChanged() {
        if (callback != null) {
            callback.refresh();
        }
    }
}
