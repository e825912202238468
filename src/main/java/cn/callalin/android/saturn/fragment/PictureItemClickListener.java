package cn.callalin.android.saturn.fragment;

import android.view.View;

import cn.callalin.android.saturn.activity.FragmentContainerActivity;

/**
 * The panel's picture item: the community's picture picker.
 */
class PictureItemClickListener implements View.OnClickListener {
    private final AttachmentPanel panel;

    PictureItemClickListener(AttachmentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        FragmentContainerActivity.start(panel.getActivity(), ImageSelectFragment.class, "图片");
    }
}
