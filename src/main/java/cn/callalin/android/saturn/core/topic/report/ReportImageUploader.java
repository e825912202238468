package cn.callalin.android.saturn.core.topic.report;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.saturn.api.ImageUploadApi;
import cn.callalin.android.saturn.api.data.upload.ImageUploadResult;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 在后台上传一张作业图片，成功后把地址与宽高写回图片信息；回调都在主线程
 */
public class ReportImageUploader {

    public interface ImageUploadListener {
        void onUploadStart(ReportImageInfo image);

        void onUploadSuccess(ReportImageInfo image);

        void onUploadFailed(ReportImageInfo image, Throwable throwable);
    }

    public void upload(final ReportImageInfo image, final ImageUploadListener listener) {
        listener.onUploadStart(image);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error = null;
                try {
                    ImageUploadResult result = new ImageUploadApi().upload(read(image.getFilePath()));
                    if (result == null) {
                        throw new IOException("上传图片出错");
                    }
                    image.setUrl(result.getUrl());
                    image.setWidth(result.getWidth());
                    image.setHeight(result.getHeight());
                } catch (Exception e) {
                    error = e;
                }
                final Throwable failure = error;
                CallalinConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            listener.onUploadSuccess(image);
                        } else {
                            listener.onUploadFailed(image, failure);
                        }
                    }
                });
            }
        });
    }

    private static byte[] read(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            IOUtils.close(in);
        }
    }
}
