package cn.callalin.android.saturn.api;

import android.graphics.BitmapFactory;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.data.upload.ImageUploadResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import upload.ImageUploader;

/**
 * 帖子图片上传到图片服务（桶 saturn），宽高取自图片本身
 */
public class ImageUploadApi {

    /**
     * 图片服务拒收时（ApiException）作为内部错误抛出，连不上时（HttpException）作为 IOException
     */
    public ImageUploadResult upload(byte[] image) throws InternalException, IOException {
        File file = File.createTempFile("saturn_upload", ".jpg", CallalinConfig.getContext().getCacheDir());
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(image);
            } finally {
                out.close();
            }
            cn.callalin.android.core.api.ImageUploadResult uploaded;
            try {
                uploaded = new ImageUploader("saturn", "YOUR_UPLOAD_SECRET").upload(file);
            } catch (ApiException e) {
                throw new InternalException(e);
            } catch (HttpException e) {
                throw new IOException(e);
            }
            if (uploaded == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(image, 0, image.length, options);
            ImageUploadResult result = new ImageUploadResult();
            result.setUrl(uploaded.getUrl());
            result.setWidth(options.outWidth);
            result.setHeight(options.outHeight);
            return result;
        } finally {
            file.delete();
        }
    }
}
