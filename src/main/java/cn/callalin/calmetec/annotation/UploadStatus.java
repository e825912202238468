/*
 * A source-only IntDef for photo upload states. The values run 0 to 3, from not uploaded through
 * uploading to success or failure.
 */
package cn.callalin.calmetec.annotation;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({UploadStatus.HaveNotUpload, UploadStatus.Uploading, UploadStatus.UpLoadSuccess, UploadStatus.UpLoadFail})
public @interface UploadStatus {
    //    未上传照片
    int HaveNotUpload = 0;
    //    正在上传中
    int Uploading = 1;
    //上传成功
    int UpLoadSuccess = 2;
    //上传失败
    int UpLoadFail = 3;

}
