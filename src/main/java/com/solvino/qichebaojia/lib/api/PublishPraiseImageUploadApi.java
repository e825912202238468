/*
 * Uploads word-of-mouth post images one by one through a preconfigured ImageUploader and collects
 * each upload result; callers add files with setFileList, then call request.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.h.ImageUploadConfig;

import upload.ImageUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 口碑晒单，上传图片
 */
public class PublishPraiseImageUploadApi {
    private final ImageUploader imageUploader;
    private List<File> fileList = new ArrayList<>();

    public PublishPraiseImageUploadApi() {
        imageUploader = new ImageUploader("koubei-image", "YOUR_UPLOAD_SECRET");
        ImageUploadConfig imgConfig = new ImageUploadConfig();
        // Size limits handed to the uploader: 1024 * 150 = 153600 bytes, 1280 pixels wide and 720
        // high.
        imgConfig.setMaxBytes(1024 * 150);
        imgConfig.setMaxWidth(1280);
        imgConfig.setMaxHeight(720);
        imageUploader.setConfig(imgConfig);
    }

    public List<ImageUploadResult> request() throws InternalException, ApiException, HttpException {
        List<ImageUploadResult> urls = new ArrayList<>();
        // Uploads run in list order, so results line up with files; if one upload throws, the loop
        // stops and the results gathered so far are not returned.
        for (File file : fileList) {
            urls.add(imageUploader.upload(file));
        }
        return urls;
    }

    public void setFileList(List<File> fileList) {
        // Appends rather than replaces: two calls accumulate both lists, and null is ignored.
        if (fileList != null) {
            this.fileList.addAll(fileList);
        }
    }
}
