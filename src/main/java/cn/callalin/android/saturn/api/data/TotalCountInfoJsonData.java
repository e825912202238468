package cn.callalin.android.saturn.api.data;

import java.io.Serializable;

/**
 * 社区的总人数
 */
public class TotalCountInfoJsonData implements Serializable {
    private int memberCount;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }
}
