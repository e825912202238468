/*
 * Serializable bean for a banner entry: an image plus a click type and click action, and a delay
 * time, read and written only through plain getters and setters with no checks.
 */
package cn.callalin.android.saturn.weizhang.api.data;

import cn.callalin.android.saturn.api.data.list.ImageListJsonData;

import java.io.Serializable;

public class BannerListJsonData implements Serializable {

    private String clickAction;
    private String clickType;
    /**
     * A primitive long, so it reads 0 when the data never set it.
     */
    private long delayTime;
    private ImageListJsonData image;

    public String getClickAction() {
        return clickAction;
    }

    public String getClickType() {
        return clickType;
    }

    public long getDelayTime() {
        return delayTime;
    }

    public ImageListJsonData getImage() {
        return image;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
    }

    public void setImage(ImageListJsonData image) {
        this.image = image;
    }
}
