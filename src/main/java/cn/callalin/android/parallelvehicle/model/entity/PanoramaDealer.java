/*
 * Holds a dealer's id, name and panorama address for the panorama dealer list.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/**
 * 全景看经销商
 */
public class PanoramaDealer implements Serializable {

    public long dealerId;
    public String dealerName;
    public String panoramaUrl;
}
