package cn.callalin.android.sdk.advert.bean;

import org.json.JSONObject;

import java.io.Serializable;

public class AdItemImages implements Serializable, Fillable<AdItemImages> {
    private String image;
    private int width;
    private int height;

    public AdItemImages() {
    }

    public AdItemImages(String image, int width, int height) {
        this.image = image;
        this.width = width;
        this.height = height;
    }

    @Override
    public AdItemImages fill(JSONObject data) {
        if (data != null) {
            image = data.optString("image", null);
            width = data.optInt("width", 0);
            height = data.optInt("height", 0);
        }
        return this;
    }

    public String getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return image + "(" + width + "x" + height + ")";
    }
}
