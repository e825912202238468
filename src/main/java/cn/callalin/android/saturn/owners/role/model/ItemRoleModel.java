package cn.callalin.android.saturn.owners.role.model;

import java.io.Serializable;

/**
 * 标签下的一个角色（会长、副会长等）与担任者
 */
public class ItemRoleModel implements Serializable {
    private String userId;
    private String nickName;
    private String roleName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
