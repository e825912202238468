/*
 * Holds one entry of a topic's zan list: the UserSimpleJsonData fields plus a name, a zan id and a
 * car logo URL, each read and written through plain getters and setters.
 */
package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.api.data.UserSimpleJsonData;

public class TopicZanListJsonData extends UserSimpleJsonData {
    private String name;
    private long zanId;
    private String carLogoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getZanId() {
        return zanId;
    }

    public void setZanId(long zanId) {
        this.zanId = zanId;
    }

    public String getCarLogoUrl() {
        return carLogoUrl;
    }

    public void setCarLogoUrl(String carLogoUrl) {
        this.carLogoUrl = carLogoUrl;
    }
}
