package com.solvino.qichebaojia.lib.chexingku.data;

public class FitChoose {
    private int id;
    private String name;

    public FitChoose(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
