package cn.callalin.calmetec.ticket.model;

import java.io.Serializable;

public class AddCarFile implements Serializable {

    private String name;
    private String value;
    /** 0 none, 1 uploading, 2 uploaded, 3 failed; not sent to the server. */
    public transient int uploadStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
