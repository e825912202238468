package cn.callalin.android.qichetoutiao.lib.api.data;

import java.io.Serializable;

/**
 * A community shown in a community card section.
 */
public class CommunityInfo implements Serializable {
    public Long communityId;
    public String name;

    @Override
    public String toString() {
        return "CommunityInfo{communityId=" + communityId + ", name='" + name + "'}";
    }
}
