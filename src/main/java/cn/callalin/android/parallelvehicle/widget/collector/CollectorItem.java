package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/** A table-form cell that tells a listener when its value changes; a tap calls onCellClicked. */
public abstract class CollectorItem extends ImageCollectorItem {
    private int order;
    private CollectorListener listener;

    public CollectorItem(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setListener(CollectorListener listener) {
        this.listener = listener;
    }

    protected void notifyItemChanged() {
        if (listener != null) {
            listener.onItemChanged(this);
        }
        notifyCollectorChanged();
    }

    @Override
    public void onCellClick() {
        onCellClicked();
    }

    public void onCellClicked() {
    }
}
