/*
 * Pairs a brand and a model with the address of their panoramic view.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/**
 * 全景看车
 */
public class PanoramaCar implements Serializable {

    public BrandEntity brand;
    public ModelEntity model;
    public String panoramaUrl;
}
