/*
 * Builds the image part of a report form from a stored report entity. Each saved image record
 * becomes a ReportImageModel carrying the image's remote url, local file path, width, height and
 * caption text. The list is built once in the constructor and can be replaced later through the
 * setter.
 */
package cn.callalin.android.saturn.core.topic.report.model;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.core.data.ImageExtra;
import cn.callalin.android.saturn.core.data.ReportImageExtra;
import cn.callalin.android.saturn.core.db.entity.ReportTopicExtraEntity;
import cn.callalin.android.saturn.core.topic.report.ReportImageInfo;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ReportImagesFormModel implements BaseModel {

    private List<ReportImageModel> imageModelList;

    public ReportImagesFormModel(ReportTopicExtraEntity entity) {
        if (imageModelList != null) {
            imageModelList.clear();
        }

        // When entity is null the list stays null, so callers of getImageModelList must handle
        // null. A non-null entity with no images yields an empty list instead.
        if (entity != null) {
            List<ReportImageModel> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(entity.getImageList())) {
                for (ReportImageExtra entityImage : entity.getImageList()) {
                    ImageExtra imageExtra = null;
                    ReportImageInfo imageInfo = null;
                    imageExtra = entityImage.getImage();

                    // A record without an image still becomes a model with null image info but its
                    // caption kept, so the output has one entry per stored record, in the same
                    // order.
                    if (imageExtra != null) {
                        imageInfo = new ReportImageInfo();
                        imageInfo.setUrl(imageExtra.getUrl());
                        imageInfo.setFilePath(entityImage.getPath());
                        imageInfo.setWidth(imageExtra.getWidth());
                        imageInfo.setHeight(imageExtra.getHeight());
                    }

                    ReportImageModel imageModel = new ReportImageModel(imageInfo);
                    imageModel.setContent(entityImage.getContent());
                    list.add(imageModel);
                }
            }
            imageModelList = list;
        }
    }

    public List<ReportImageModel> getImageModelList() {
        return imageModelList;
    }

    public void setImageModelList(List<ReportImageModel> imageModelList) {
        this.imageModelList = imageModelList;
    }
}
