/*
 * Serializable bean holding an image with a click type and click action, read and written through
 * plain getters and setters; it has the banner bean's fields minus the delay time.
 */
package cn.callalin.android.saturn.weizhang.api.data;

import cn.callalin.android.saturn.api.data.list.ImageListJsonData;

import java.io.Serializable;

public class SelectionActivityJsonList implements Serializable {

    private String clickAction;
    private String clickType;
    private ImageListJsonData image;

    public String getClickAction() {
        return clickAction;
    }

    public String getClickType() {
        return clickType;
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

    public void setImage(ImageListJsonData image) {
        this.image = image;
    }
}
