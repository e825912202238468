package cn.callalin.android.parallelvehicle.widget;

import android.view.View;
import android.widget.ListView;

/** Adds a footer to a list once (a view already shown as a footer is not added again). */
public class ListViewHelper {
    public static void addFooterView(ListView listView, View footer) {
        listView.removeFooterView(footer);
        listView.addFooterView(footer, null, false);
    }
}
