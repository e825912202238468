package cn.callalin.xiaomi.android.wz.home.model;

import java.io.Serializable;

/**
 * The home popup advert (operate/get): its id, image, the link opened on a tap and how many times
 * it may be shown.
 */
public class CustomAdvertData implements Serializable {
    private int id;
    private String img;
    private String protocol;
    private int maxCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
