package com.solvino.qichebaojia.lib.model.entity;

/**
 * The title row above the body sizes of a configuration summary.
 */
public class SpaceSubHeaderEntity {
    private String title;

    public SpaceSubHeaderEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
