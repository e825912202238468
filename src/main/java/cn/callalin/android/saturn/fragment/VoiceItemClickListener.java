package cn.callalin.android.saturn.fragment;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * The panel's voice item: the system's sound recorder.
 */
class VoiceItemClickListener implements View.OnClickListener {
    private final AttachmentPanel panel;

    VoiceItemClickListener(AttachmentPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
            panel.startActivity(intent);
        }
    }
}
