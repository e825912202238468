package cn.callalin.android.saturn.core.user.clip;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像来源：相册（1988）、拍照（1990），选好后裁剪（1989）。树里没有裁剪页，选中的图片原样作为裁剪结果交回
 */
public class PhotoPicker {
    private static final int REQUEST_ALBUM = 1988;
    private static final int REQUEST_CLIP = 1989;
    private static final int REQUEST_CAPTURE = 1990;
    private static final String EXTRA_CLIP_FILE = "__clip_file__";

    private PhotoPicker() {
    }

    public static void pickFromAlbum(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void takePhoto(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile()));
        fragment.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    public static File getAlbumResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        File file = new File(CallalinConfig.getContext().getCacheDir(), "avatar_album.jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = CallalinConfig.getContext().getContentResolver().openInputStream(data.getData());
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.close(in);
            IOUtils.close(out);
        }
    }

    public static File getCaptureResult(int requestCode, int resultCode, Intent data) {
        File file = captureFile();
        return requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && file.exists() ? file : null;
    }

    public static void startClip(Fragment fragment, File file, String leftPhotoText) {
        fragment.onActivityResult(REQUEST_CLIP, Activity.RESULT_OK, new Intent().putExtra(EXTRA_CLIP_FILE, file.getPath()));
    }

    public static File getClipResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CLIP || resultCode != Activity.RESULT_OK || data == null || data.getStringExtra(EXTRA_CLIP_FILE) == null) {
            return null;
        }
        return new File(data.getStringExtra(EXTRA_CLIP_FILE));
    }

    public static File prepareForUpload(File file) {
        return file;
    }

    private static File captureFile() {
        return new File(CallalinConfig.getContext().getExternalCacheDir() != null
                ? CallalinConfig.getContext().getExternalCacheDir() : CallalinConfig.getContext().getCacheDir(), "avatar_capture.jpg");
    }
}
