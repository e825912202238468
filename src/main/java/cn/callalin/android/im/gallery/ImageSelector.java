package cn.callalin.android.im.gallery;

import android.app.Activity;
import android.content.Intent;

/** Opens the picture selector; the activity gets the chosen paths as "select_result" under request code 1. */
public final class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1;

    private ImageSelector() {
    }

    public static void open(Activity activity, ImageConfig config) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(ImageSelectorActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }
}
