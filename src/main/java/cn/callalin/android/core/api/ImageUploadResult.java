package cn.callalin.android.core.api;

/** Where an uploaded image can be fetched. */
public class ImageUploadResult implements java.io.Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
