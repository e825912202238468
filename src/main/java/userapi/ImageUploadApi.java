package userapi;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.io.File;

import upload.ImageUploader;

/**
 * 社区用户图片（头像）上传到图片服务
 */
public class ImageUploadApi {

    public ImageUploadResult uploadImage(File file) throws InternalException, ApiException, HttpException {
        return new ImageUploader("saturn-user", "YOUR_UPLOAD_SECRET").upload(file);
    }
}
