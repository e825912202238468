/*
 * Fills the media panel with three entries, picture, voice and short video, each with an icon, a
 * label and its own click handler. Each entry's view gets an AttachmentPanelItemClasker, built
 * from this fragment and that entry's handler, as its click listener.
 */
package cn.callalin.android.saturn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.saturn.R;

public class AttachmentPanel extends CallalinFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root gets no layout parameters from the container.
        return inflater.inflate(R.layout.saturn__fragment_media_panel, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addItem(view.findViewById(R.id.item_pic),
                R.drawable.saturn__media_item_picture,
                "图片",
                new PictureItemClickListener(this));

        addItem(view.findViewById(R.id.item_voice),
                R.drawable.saturn__media_item_voice,
                "语音",
                new VoiceItemClickListener(this));

        addItem(view.findViewById(R.id.item_video),
                R.drawable.saturn__media_item_video,
                "短视频",
                new VideoItemClickListener(this));
    }

    /**
     * Expects root to be a ViewGroup with children whose ids are imageView and textview. Otherwise
     * the cast or the lookup throws.
     */
    private void addItem(View root, int imgRes, String text, View.OnClickListener onClickListener) {
        ViewGroup viewGroup = (ViewGroup) root;

        ImageView imageView = ((ImageView) viewGroup.findViewById(R.id.imageView));
        imageView.setImageResource(imgRes);

        TextView textView = ((TextView) viewGroup.findViewById(R.id.textview));
        textView.setText(text);

        viewGroup.setOnClickListener(new AttachmentPanelItemClasker(this, onClickListener));
    }

    @Override
    public String getStatName() {
        return "媒体面板";
    }
}
