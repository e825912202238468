package cn.callalin.android.wuhan.widget;

import android.view.View;

/** Tap on the load-more footer of a ListViewSimple. */
class FooterMoreClickListener implements View.OnClickListener {
    private final ListViewSimple listView;

    FooterMoreClickListener(ListViewSimple listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.clickOnLoadMore();
    }
}
