package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

public class RecommendTestDriveItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String displayName;
    private List<SerialEntity> cars;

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

    public List<SerialEntity> getCars() {
        return cars;
    }

    public void setCars(List<SerialEntity> cars) {
        this.cars = cars;
    }
}
