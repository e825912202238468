package cn.callalin.android.select.car.model;

import java.io.Serializable;

/**
 * A brand or a series in the car picker; equal when of the same id. The status marks the user's
 * relation to a series (picker mode 1100).
 */
public class CarModel implements Serializable {

    public static final int STATUS_NONE = 0;
    public static final int STATUS_HAVE = 1;
    public static final int STATUS_DRIVED = 2;
    public static final int STATUS_INTERESTED = 3;
    public static final int STATUS_CHIEF = 4;

    private int id;
    private String name;
    private String fullName;
    private String logoUrl;
    private String imagePath;
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName != null ? fullName : name;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CarModel && ((CarModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
