package cn.callalin.android.saturn.ui;

import android.view.View;

import cn.callalin.android.saturn.db.entity.DraftImageEntity;

/**
 * The delete mark of a thumbnail: drops the photo and its view.
 */
class PhotoDeleteListener implements View.OnClickListener {
    private final TakePhotoView takePhotoView;
    private final DraftImageEntity photo;
    private final View photoView;

    PhotoDeleteListener(TakePhotoView takePhotoView, DraftImageEntity photo, View photoView) {
        this.takePhotoView = takePhotoView;
        this.photo = photo;
        this.photoView = photoView;
    }

    @Override
    public void onClick(View v) {
        takePhotoView.imageList.remove(photo);
        for (int i = 0; i < takePhotoView.imageList.size(); i++) {
            takePhotoView.imageList.get(i).setImageIndex(i);
        }
        takePhotoView.photoListView.removeView(photoView);
        takePhotoView.notifyPhotoCountChanged();
    }
}
