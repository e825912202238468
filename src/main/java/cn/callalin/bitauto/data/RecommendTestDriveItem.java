package cn.callalin.bitauto.data;

import java.io.Serializable;

public class RecommendTestDriveItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String displayName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
