package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;

/**
 * One cell of a table form: a title and the collected value. The cell view is made once and kept,
 * so a typed value survives the table being drawn again; a tap on the cell calls onCellClick
 * (pickers open their screen there, through BaseCollector).
 */
public abstract class ImageCollectorItem extends BaseCollector {
    protected final String title;
    protected View cellView;
    private boolean optional;
    private CollectorCallback callback;

    public ImageCollectorItem(Activity context, String title, FragmentManager fragmentManager) {
        super(context, title, fragmentManager);
        this.title = title;
    }

    public ImageCollectorItem(Activity context, int requestCode, String title, FragmentManager fragmentManager) {
        this(context, requestCode, title, 0, fragmentManager);
    }

    public ImageCollectorItem(Activity context, int requestCode, String title, int defaultColor, FragmentManager fragmentManager) {
        super(context, requestCode, title, defaultColor, fragmentManager);
        this.title = title;
    }

    public void onCellClick() {
    }

    /** The publish screens' names: open the picker, empty the value. */
    public void collect() {
        onCellClick();
    }

    public void onItemClick() {
        onCellClick();
    }

    public void clear() {
        clearValue();
    }

    public String getLabel() {
        return title;
    }

    public String getValue() {
        return getDisplayText();
    }

    public boolean isOptional() {
        return optional;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public void setCallback(CollectorCallback callback) {
        this.callback = callback;
    }

    /** Tells the form that a picked value changed. */
    protected void notifyCollectorChanged() {
        if (callback != null) {
            callback.onCollectorChanged(this);
        }
    }

    @Override
    public void onActivityResult(int resultCode, Intent data) {
    }

    @Override
    public Collector withKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public boolean hasValue() {
        return getDisplayText() != null && getDisplayText().length() > 0;
    }

    @Override
    public void clearValue() {
    }

    /** The cell, its value shown afresh; detached from a former table. */
    public View getCellView(ViewGroup parent) {
        if (cellView == null) {
            cellView = createCellView(LayoutInflater.from(mContext), parent);
            ((TextView) cellView.findViewById(R.id.tv_collector_title)).setText(title);
        }
        if (cellView.getParent() instanceof ViewGroup) {
            ((ViewGroup) cellView.getParent()).removeView(cellView);
        }
        bindCellView(cellView);
        return cellView;
    }

    /** A row with the title (tv_collector_title) and the value (tv_collector_value). */
    protected View createCellView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.piv__collector_text_cell, parent, false);
    }

    protected void bindCellView(View cellView) {
        ((TextView) cellView.findViewById(R.id.tv_collector_value)).setText(getDisplayText());
    }
}
