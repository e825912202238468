package cn.callalin.android.sdk.advert.ad.bbx;

import java.io.Serializable;

/**
 * 百宝箱预约试驾页的参数：页面标题
 */
public class DriveParams implements Serializable {

    private String title;

    public DriveParams() {
    }

    public DriveParams(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
