package upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.request.url.ApiUrlBuilder;
import cn.callalin.android.core.h.ImageUploadConfig;
import cn.callalin.android.core.http.SimpleHttpClient;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * Uploads one image file into a bucket of the image service as multipart field "file" (after
 * scaling/compressing it to the config's limits) and answers where it can be fetched.
 */
public class ImageUploader {
    private static final String HOST = "http://upload.example";
    private static final String PATH = "/api/open/upload.htm";
    private final String bucket;
    private final String secret;
    private ImageUploadConfig config;

    public ImageUploader(String bucket, String secret) {
        this.bucket = bucket;
        this.secret = secret;
    }

    public void setConfig(ImageUploadConfig config) {
        this.config = config;
    }

    public ImageUploadResult upload(File file) throws InternalException, ApiException, HttpException {
        byte[] image;
        try {
            image = config == null ? read(file) : compress(file);
        } catch (IOException e) {
            throw new InternalException(e);
        }
        String boundary = UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String text;
        try {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(image);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            String url = HOST + ApiUrlBuilder.buildApiUrl("", PATH + "?bucket=" + URLEncoder.encode(bucket, "UTF-8"), secret, null);
            text = SimpleHttpClient.getDefault().httpPost(url, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
        } catch (IOException e) {
            throw new HttpException(e);
        }
        ApiResponse response;
        try {
            response = new ApiResponse(JSON.parseObject(text));
        } catch (Exception e) {
            throw new InternalException(e);
        }
        if (!response.isSuccess()) {
            throw new ApiException(response);
        }
        return response.getData(ImageUploadResult.class);
    }

    private static byte[] read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private byte[] compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while ((config.getMaxWidth() > 0 && options.outWidth / (sample * 2) >= config.getMaxWidth())
                || (config.getMaxHeight() > 0 && options.outHeight / (sample * 2) >= config.getMaxHeight())) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return read(file);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int quality = 90; ; quality -= 10) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (config.getMaxBytes() <= 0 || out.size() <= config.getMaxBytes() || quality <= 30) {
                break;
            }
        }
        bitmap.recycle();
        return out.toByteArray();
    }
}
