package cn.callalin.calmetec.entity;

import java.io.Serializable;

/**
 * Help link of the road-camera ticket page: its label and url.
 */
public class RoadCameraHelpTextConfig implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
