package cn.callalin.bitauto.data;

import java.io.Serializable;

public class SearchByPersonalityItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String description;
    private java.util.List<SearchByPersonalityLabel> labels;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public java.util.List<SearchByPersonalityLabel> getLabels() {
        return labels;
    }

    public void setLabels(java.util.List<SearchByPersonalityLabel> labels) {
        this.labels = labels;
    }
}
