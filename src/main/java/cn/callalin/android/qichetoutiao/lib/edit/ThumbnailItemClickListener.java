package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a thumbnail adds it to the chosen ones or takes it out, and the preview follows.
 */
class ThumbnailItemClickListener implements AdapterView.OnItemClickListener {
    private final EditArticleActivity activity;

    ThumbnailItemClickListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String url = activity.data.get(position);
        if (!activity.editList.remove(url)) {
            activity.editList.add(url);
        }
        activity.adapter.notifyDataSetChanged();
        activity.showPreview();
    }
}
