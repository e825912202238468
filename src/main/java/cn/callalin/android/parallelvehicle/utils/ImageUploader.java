package cn.callalin.android.parallelvehicle.utils;

import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the seller's picked pictures one by one through the app's image service
 * (upload.ImageUploader) and gives each item the address it got; answers on the main thread.
 */
public class ImageUploader {
    public static class UploadItem {
        public String localUrl;
        public String groupName;
        public String remoteUrl;
    }

    /** Either shape: onUploadSuccess/onUploadFailed, or (the publish screens) onSuccess/onFailed. */
    public interface UploadListener {
        default void onUploadSuccess(List<UploadItem> itemList) {
            onSuccess(itemList);
        }

        default void onUploadFailed(String message) {
            onFailed(message);
        }

        default void onSuccess(List<UploadItem> itemList) {
        }

        default void onFailed(String message) {
        }
    }

    public interface UploadProgressListener {
        void onProgress(UploadItem item);
    }

    private final upload.ImageUploader uploader;
    private List<UploadItem> uploadItems = new ArrayList<UploadItem>();

    public ImageUploader(String bucket, String secret) {
        uploader = new upload.ImageUploader(bucket, secret);
    }

    public int getTotalCount() {
        return uploadItems.size();
    }

    /** Items whose server address is known. */
    public int getUploadedCount() {
        int count = 0;
        for (UploadItem item : uploadItems) {
            if (item.remoteUrl != null) {
                count++;
            }
        }
        return count;
    }

    public void setUploadItems(List<UploadItem> uploadItems) {
        this.uploadItems = uploadItems != null ? uploadItems : new ArrayList<UploadItem>();
    }

    /** Items whose picture is already on the server (http) keep that address. */
    public void upload(final UploadListener listener, final UploadProgressListener progressListener) {
        final List<UploadItem> items = uploadItems;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (final UploadItem item : items) {
                        if (item.localUrl != null && item.localUrl.startsWith("http")) {
                            item.remoteUrl = item.localUrl;
                        } else {
                            File file = toFile(item.localUrl);
                            try {
                                item.remoteUrl = uploader.upload(file).getUrl();
                            } finally {
                                if ("content".equals(Uri.parse(item.localUrl).getScheme())) {
                                    file.delete();
                                }
                            }
                        }
                        if (progressListener != null) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressListener.onProgress(item);
                                }
                            });
                        }
                    }
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadSuccess(items);
                        }
                    });
                } catch (final Exception e) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUploadFailed(e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /** A picked content:// picture is copied into the cache first; a path is taken as it is. */
    private static File toFile(String localUrl) throws Exception {
        Uri uri = Uri.parse(localUrl);
        if (!"content".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = File.createTempFile("piv_upload", ".jpg", CallalinConfig.getContext().getCacheDir());
        InputStream in = CallalinConfig.getContext().getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
