package cn.callalin.xiaomi.android.wz.discover.model;

/**
 * One row of the discover screen: a name, an image given as URL or as a drawable, and the URL
 * opened on click.
 */
public class DiscoverModel {
    private String action;
    private String image;
    private int imageRes;
    private String name;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
