package cn.callalin.android.saturn.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The panel's short-video item: the system camera in video mode.
 */
class VideoItemClickListener implements View.OnClickListener {
    private final AttachmentPanel panel;

    VideoItemClickListener(AttachmentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
            panel.startActivity(intent);
        }
    }
}
