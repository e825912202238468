package cn.callalin.android.parallelvehicle.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/** Image loading for the parallel-import pages, through the app's image loader. */
public class ImageUtils {
    public static void displayImage(ImageView imageView, String url) {
        cn.callalin.android.core.utils.ImageUtils.getImageLoader().displayImage(url, imageView,
                cn.callalin.android.core.utils.ImageUtils.getDefaultDisplayOptions());
    }

    public static void loadImage(ImageView imageView, String url) {
        displayImage(imageView, url);
    }

    public static void load(ImageView imageView, String url) {
        displayImage(imageView, url);
    }

    /** Saves the bitmap as name.png in the app's pictures folder and says whether it worked. */
    public static void saveImage(String name, Bitmap bitmap) {
        File dir = CallalinConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.show("图片已保存");
        } catch (Exception e) {
            ToastUtils.show("保存失败");
        }
    }
}
