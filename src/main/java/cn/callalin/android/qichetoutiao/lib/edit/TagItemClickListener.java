package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a tag moves it to the front, among the ones the article shows.
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {
    private final EditArticleActivity activity;

    TagItemClickListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.data.add(0, activity.data.remove(position));
        activity.adapter.notifyDataSetChanged();
        activity.refreshTagViews();
    }
}
