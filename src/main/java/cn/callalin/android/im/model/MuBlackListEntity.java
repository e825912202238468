package cn.callalin.android.im.model;

/** One blocked user: the id, and the user info once it was looked up. */
public class MuBlackListEntity {
    private final String callalinId;
    private UserInfo info;

    private MuBlackListEntity(String callalinId) {
        this.callalinId = callalinId;
    }

    public static MuBlackListEntity create(String callalinId) {
        return new MuBlackListEntity(callalinId);
    }

    public String getCallalinId() {
        return callalinId;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }
}
