package cn.callalin.android.sdk.advert.ad.bbx;

import java.io.Serializable;

/**
 * 百宝箱福利页的参数：页面标题
 */
public class WelfareParams implements Serializable {

    private String title;

    public WelfareParams() {
    }

    public WelfareParams(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
