package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

/**
 * Removes the tag at its position from the list being edited.
 */
class DeleteTagClickListener implements View.OnClickListener {
    private final EditArticleActivity.GridItemAdapter adapter;
    private final int position;

    DeleteTagClickListener(EditArticleActivity.GridItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EditArticleActivity activity = (EditArticleActivity) v.getContext();
        activity.data.remove(position);
        adapter.notifyDataSetChanged();
        activity.refreshTagViews();
    }
}
