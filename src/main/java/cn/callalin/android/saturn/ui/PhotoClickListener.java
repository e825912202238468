package cn.callalin.android.saturn.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.activity.DeleteImageActivity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

/**
 * A tap on a thumbnail opens the photos full size at that one, where they can be deleted; the
 * result comes back under the view's delete request code.
 */
class PhotoClickListener implements View.OnClickListener {
    private final TakePhotoView takePhotoView;
    private final DraftImageEntity photo;

    PhotoClickListener(TakePhotoView takePhotoView, DraftImageEntity photo) {
        this.takePhotoView = takePhotoView;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DeleteImageActivity.class);
        intent.putParcelableArrayListExtra("__image_list__", takePhotoView.imageList);
        intent.putExtra("__image_index__", takePhotoView.imageList.indexOf(photo));
        activity.startActivityForResult(intent, takePhotoView.requestDeleteCode);
    }
}
