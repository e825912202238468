package cn.callalin.android.wuhan.widget;

import android.view.View;

/** Tap on the no-more footer text of a ListViewSimple. */
class FooterNoMoreClickListener implements View.OnClickListener {
    private final ListViewSimple listView;

    FooterNoMoreClickListener(ListViewSimple listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.clickOnLoadNoMore();
    }
}
