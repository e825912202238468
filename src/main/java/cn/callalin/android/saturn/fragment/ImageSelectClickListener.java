package cn.callalin.android.saturn.fragment;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.album.library.activity.SelectImageActivity;

/**
 * The add cell opens the album for as many pictures as may still be added; the result comes back
 * to the fragment as request 1988.
 */
class ImageSelectClickListener implements View.OnClickListener {
    private final ImageSelectFragment fragment;

    ImageSelectClickListener(ImageSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.waitingForImage = true;
        Intent intent = new Intent(v.getContext(), SelectImageActivity.class);
        intent.putExtra("image_select_count", fragment.imageAttachmentView.getRemainingCount());
        fragment.startActivityForResult(intent, 1988);
    }
}
