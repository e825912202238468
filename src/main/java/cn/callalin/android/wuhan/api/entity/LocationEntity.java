package cn.callalin.android.wuhan.api.entity;

import java.io.Serializable;

/** A city or area as the dealer-location service returns it. */
public class LocationEntity implements Serializable {
    private int id;
    private String name;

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
}
