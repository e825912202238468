package cn.callalin.android.saturn.core.db.entity;

import cn.callalin.android.saturn.core.data.ImageExtra;
import cn.callalin.android.saturn.core.topic.report.ReportImageInfo;
import cn.callalin.android.saturn.core.topic.report.model.ReportImageModel;
import cn.callalin.android.saturn.core.topic.report.model.ReportImagesFormModel;
import cn.callalin.android.saturn.core.topic.report.model.ReportItemsFormModel;
import cn.callalin.android.saturn.core.topic.report.model.ReportTitleContentFormModel;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.core.data.ReportImageExtra;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * 提车作业话题的附加数据（存于草稿 extraData 的 JSON）
 */
public class ReportTopicExtraEntity implements Serializable {
    private String carName;
    private String price;
    private String content;
    private List<ReportImageExtra> imageList;

    public ReportTopicExtraEntity() {
    }

    /**
     * 从表单的三块取值；图片未上传时只有本地路径
     */
    public ReportTopicExtraEntity(ReportItemsFormModel items, ReportTitleContentFormModel titleContent, ReportImagesFormModel images) {
        carName = items.getCarName();
        price = items.getPrice();
        content = titleContent.getContent();
        imageList = new ArrayList<ReportImageExtra>();
        if (images.getImageModelList() != null) {
            for (ReportImageModel model : images.getImageModelList()) {
                ReportImageExtra extra = new ReportImageExtra();
                ReportImageInfo info = model.getImageInfo();
                if (info != null) {
                    ImageExtra image = new ImageExtra();
                    image.setUrl(info.getUrl());
                    image.setWidth(info.getWidth());
                    image.setHeight(info.getHeight());
                    extra.setImage(image);
                    extra.setPath(info.getFilePath());
                }
                extra.setContent(model.getContent());
                imageList.add(extra);
            }
        }
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static ReportTopicExtraEntity from(String extraData) {
        try {
            return JSON.parseObject(extraData, ReportTopicExtraEntity.class);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
            return null;
        }
    }

    public List<ReportImageExtra> getImageList() {
        return imageList;
    }

    public void setImageList(List<ReportImageExtra> imageList) {
        this.imageList = imageList;
    }
}
