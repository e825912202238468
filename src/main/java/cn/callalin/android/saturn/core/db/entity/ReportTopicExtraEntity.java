package cn.callalin.android.saturn.core.db.entity;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.core.data.ReportImageExtra;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.io.Serializable;

/**
 * 提车作业话题的附加数据（存于草稿 extraData 的 JSON）
 */
public class ReportTopicExtraEntity implements Serializable {
    private List<ReportImageExtra> imageList;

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
