package com.solvino.qichebaojia.lib.model.entity;

/**
 * A group title row of a summary list.
 */
public class MainHeaderEntity {
    private String title;

    public MainHeaderEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
