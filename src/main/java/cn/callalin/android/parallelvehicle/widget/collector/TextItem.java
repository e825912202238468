package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;

/** A read-only table cell: a title and a shown value, in an optional colour. */
public class TextItem extends CollectorItem {
    private String value;
    private int valueColor;

    public TextItem(Activity context, String title) {
        super(context, title, null);
    }

    public TextItem setValue(String value) {
        this.value = value;
        return this;
    }

    public TextItem setValueColor(int valueColor) {
        this.valueColor = valueColor;
        return this;
    }

    @Override
    public String getDisplayText() {
        return value;
    }

    @Override
    protected void bindCellView(View cellView) {
        super.bindCellView(cellView);
        if (valueColor != 0) {
            ((TextView) cellView.findViewById(R.id.tv_collector_value)).setTextColor(valueColor);
        }
    }
}
