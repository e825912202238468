package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class DuiHaoXunCheGroupEntity implements Serializable {
    private String name;
    private String description;
    private List<DuiHaoXunCheSectionEntity> labels;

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

    public List<DuiHaoXunCheSectionEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<DuiHaoXunCheSectionEntity> labels) {
        this.labels = labels;
    }
}
