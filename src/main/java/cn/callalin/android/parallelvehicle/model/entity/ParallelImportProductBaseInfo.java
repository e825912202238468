/*
 * Holds the series and model names and ids, the series logo and the dealer id that identify a car
 * listing.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import java.io.Serializable;

/**
 * 车源的基本信息
 */
public class ParallelImportProductBaseInfo implements Serializable {

    public String seriesName; //车源：车系名称
    public String modelName;  //车源：车型名称
    public String seriesLogoUrl; //车源：车系logo地址
    public long seriesId;     //车源：车系Id
    public long modelId;      //车源：车型Id
    public long  dealerId;    //车源：经销商Id

}
