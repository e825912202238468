package cn.callalin.android.parallelvehicle.widget.collector;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

/** A one-line-of-a-list cell that starts with a value already picked. */
public class ListCollector extends ListCollector2 {
    public ListCollector(Activity context, String title, FragmentManager fragmentManager, int arrayRes) {
        super(context, title, fragmentManager, arrayRes);
    }

    public ListCollector setValue(String value) {
        setSelectedValue(value);
        return this;
    }

    @Override
    public ListCollector setHint(String hint) {
        super.setHint(hint);
        return this;
    }
}
