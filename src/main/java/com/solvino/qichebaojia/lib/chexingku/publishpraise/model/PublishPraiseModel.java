/*
 * Holds one car review draft as public fields that callers set directly: purchase details, eleven
 * float scores and free-text remarks. Java serialization goes through readExternal and
 * writeExternal, which must keep the same field order because the stream carries no field names.
 * thisToJsonObject builds the JSON string from a partly different set of fields. height and weight
 * go only to JSON, while isNewFuel, carShowName, buyCityName and buyDealerName go only through
 * serialization.
 */
package com.solvino.qichebaojia.lib.chexingku.publishpraise.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Class：PublishPraiseModel
 * 口碑实体类
 */

public class PublishPraiseModel implements Externalizable {

    /**
     * Written first in the serialized stream as a single boolean; the JSON built below leaves it
     * out.
     */
    public boolean isNewFuel;
    public int carId;
    public String carShowName;
    public String buyTime;
    public String buyCityCode;
    public String buyCityName;
    /**
     * Prices, mileage and fuel figures are kept as Strings, so they reach the JSON exactly as
     * entered, with no number formatting.
     */
    public String bareVehiclePrice;
    public String mileage;
    public String buyPurposes;
    public String imageUrls;
    public String fuel100km;
    public String electricity100km;
    public String buyDealerId;
    public String buyDealerName;
    public String dealer;
    public float overallScore;  //总体评分
    public float spaceScore;    //空间评分
    public float powerScore;    //动力评分
    public float manipulateScore;   //操控评分
    public float electricityScore;  //电耗评分
    public float fuelScore;         //油耗评分
    public float comfortScore;      //舒适评分
    public float appearanceScore;   //外观评分
    public float interiorScore;     //内饰评分
    public float costPerformanceScore;  //性价比评分
    public float dealerScore;           //4S店评分
    public String advantage;    //优点
    public String shortcomings; //缺点
    public String space;        //空间优点
    public String power;        //动力优点
    public String manipulate;   //操控优点
    public String fuel;         //燃油优点
    public String electricity;  //用电优点
    public String comfort;      //舒适配置
    public String appearance;   //外观优点
    public String interior;     //内饰优点
    public String costPerformance;  //性价比
    public String other;            //其它
    public String whyChooseCar;     //为什么选择购买该车
    /**
     * height and weight are absent from readExternal and writeExternal, so a deserialized copy
     * always has both null, whatever the written object held.
     */
    public String height;           //身高
    public String weight;           //体重


    /**
     * Externalizable needs a public no-argument constructor; none is declared, so the default one
     * serves. Fields are read in exactly the order writeExternal wrote them: a boolean, an int,
     * thirteen Strings, eleven floats, then thirteen more Strings. Reordering only one of the two
     * methods misreads every later value or makes the stream fail.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        isNewFuel = in.readBoolean();
        carId = in.readInt();
        // A null String written by writeObject comes back as null here, so null string fields
        // survive the round trip as null.
        carShowName = (String) in.readObject();
        buyTime = (String) in.readObject();
        buyCityCode = (String) in.readObject();
        buyCityName = (String) in.readObject();
        bareVehiclePrice = (String) in.readObject();
        mileage = (String) in.readObject();
        buyPurposes = (String) in.readObject();
        imageUrls = (String) in.readObject();
        fuel100km = (String) in.readObject();
        electricity100km = (String) in.readObject();
        buyDealerId = (String) in.readObject();
        buyDealerName = (String) in.readObject();
        dealer = (String) in.readObject();

        // The scores sit between the two String groups, and each readFloat must match one
        // writeFloat at the same position.
        overallScore = in.readFloat();
        spaceScore = in.readFloat();
        powerScore = in.readFloat();
        manipulateScore = in.readFloat();
        electricityScore = in.readFloat();
        fuelScore = in.readFloat();
        comfortScore = in.readFloat();
        appearanceScore = in.readFloat();
        interiorScore = in.readFloat();
        costPerformanceScore = in.readFloat();
        dealerScore = in.readFloat();

        advantage = (String) in.readObject();
        shortcomings = (String) in.readObject();
        space = (String) in.readObject();
        power = (String) in.readObject();
        manipulate = (String) in.readObject();
        fuel = (String) in.readObject();
        electricity = (String) in.readObject();
        comfort = (String) in.readObject();
        appearance = (String) in.readObject();
        interior = (String) in.readObject();
        costPerformance = (String) in.readObject();
        other = (String) in.readObject();
        whyChooseCar = (String) in.readObject();
    }

    /**
     * Writes the layout readExternal expects; any new field must be added at the same position in
     * both methods.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(isNewFuel);
        out.writeInt(carId);
        out.writeObject(carShowName);
        out.writeObject(buyTime);
        out.writeObject(buyCityCode);
        out.writeObject(buyCityName);
        out.writeObject(bareVehiclePrice);
        out.writeObject(mileage);
        out.writeObject(buyPurposes);
        out.writeObject(imageUrls);
        out.writeObject(fuel100km);
        out.writeObject(electricity100km);
        out.writeObject(buyDealerId);
        out.writeObject(buyDealerName);
        out.writeObject(dealer);

        out.writeFloat(overallScore);
        out.writeFloat(spaceScore);
        out.writeFloat(powerScore);
        out.writeFloat(manipulateScore);
        out.writeFloat(electricityScore);
        out.writeFloat(fuelScore);
        out.writeFloat(comfortScore);
        out.writeFloat(appearanceScore);
        out.writeFloat(interiorScore);
        out.writeFloat(costPerformanceScore);
        out.writeFloat(dealerScore);

        out.writeObject(advantage);
        out.writeObject(shortcomings);
        out.writeObject(space);
        out.writeObject(power);
        out.writeObject(manipulate);
        out.writeObject(fuel);
        out.writeObject(electricity);
        out.writeObject(comfort);
        out.writeObject(appearance);
        out.writeObject(interior);
        out.writeObject(costPerformance);
        out.writeObject(other);
        out.writeObject(whyChooseCar);
    }

    /**
     * 打包成Json String
     */
    public String thisToJsonObject(){
        // Key names match the field names. carShowName, buyCityName, buyDealerName and isNewFuel
        // are not included, while height and weight, which serialization drops, are.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("carId",carId);
        jsonObject.put("buyTime",buyTime);
        jsonObject.put("buyCityCode",buyCityCode);
        jsonObject.put("bareVehiclePrice",bareVehiclePrice);
        jsonObject.put("mileage",mileage);
        jsonObject.put("buyPurposes",buyPurposes);
        jsonObject.put("imageUrls",imageUrls);
        jsonObject.put("fuel100km",fuel100km);
        jsonObject.put("electricity100km",electricity100km);
        jsonObject.put("buyDealerId",buyDealerId);

        // Scores are put as floats, so they appear as JSON numbers, e.g. 4.5 rather than "4.5".
        jsonObject.put("overallScore",overallScore);
        jsonObject.put("spaceScore",spaceScore);
        jsonObject.put("powerScore",powerScore);
        jsonObject.put("manipulateScore",manipulateScore);
        jsonObject.put("electricityScore",electricityScore);
        jsonObject.put("fuelScore",fuelScore);
        jsonObject.put("comfortScore",comfortScore);
        jsonObject.put("appearanceScore",appearanceScore);
        jsonObject.put("interiorScore",interiorScore);
        jsonObject.put("costPerformanceScore",costPerformanceScore);
        jsonObject.put("dealerScore",dealerScore);

        jsonObject.put("advantage",advantage);
        jsonObject.put("shortcomings",shortcomings);
        jsonObject.put("space",space);
        jsonObject.put("power",power);
        jsonObject.put("manipulate",manipulate);
        jsonObject.put("fuel",fuel);
        jsonObject.put("electricity",electricity);
        jsonObject.put("comfort",comfort);
        jsonObject.put("appearance",appearance);
        jsonObject.put("interior",interior);
        jsonObject.put("costPerformance",costPerformance);
        jsonObject.put("other",other);
        jsonObject.put("whyChooseCar",whyChooseCar);
        jsonObject.put("dealer",dealer);
        jsonObject.put("height",height);
        jsonObject.put("weight",weight);

        return jsonObject.toJSONString();
    }

}
