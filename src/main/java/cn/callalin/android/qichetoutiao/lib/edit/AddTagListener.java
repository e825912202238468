package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.DialogInterface;
import android.widget.EditText;

import cn.callalin.android.core.ui.ToastUtils;

/**
 * Adds the typed tag at the end: not empty, at most 5 characters, not there already.
 */
class AddTagListener implements DialogInterface.OnClickListener {
    private final EditArticleActivity activity;
    private final EditText tagEdit;

    AddTagListener(EditArticleActivity activity, EditText tagEdit) {
        this.activity = activity;
        this.tagEdit = tagEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String tag = tagEdit.getText().toString().trim();
        if (tag.isEmpty() || tag.length() > 5) {
            ToastUtils.showToast("tag不能为空，且不超过5个字");
        } else if (activity.data.contains(tag)) {
            ToastUtils.showToast("这个tag已经有了");
        } else {
            activity.data.add(tag);
            activity.adapter.notifyDataSetChanged();
            activity.refreshTagViews();
        }
    }
}
