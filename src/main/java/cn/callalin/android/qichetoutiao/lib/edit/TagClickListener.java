package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

import cn.callalin.android.core.ui.ToastUtils;

/**
 * A tap on a tag of the preview names it.
 */
class TagClickListener implements View.OnClickListener {
    private final EditArticleActivity activity;
    private final String tag;

    TagClickListener(EditArticleActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showToast(tag);
    }
}
