package cn.callalin.android.saturn.utils;

import android.widget.ImageView;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

/**
 * Shows a draft photo: from its local file when it has one, else from its uploaded address.
 */
public class PhotoLoader {

    public static void displayImage(ImageView imageView, DraftImageEntity image, int width, int height) {
        String uri = CheckUtils.hasText(image.getImagePath()) ? "file://" + image.getImagePath() : image.getImageUrl();
        imageView.setMaxWidth(width);
        imageView.setMaxHeight(height);
        ImageUtils.getImageLoader().displayImage(uri, imageView);
    }
}
