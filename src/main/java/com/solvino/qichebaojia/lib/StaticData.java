/*
 * Builds the fixed option lists used by the car-selection screens: car levels with icons or with
 * string codes, SUV sizes and uses, price ranges, user groups and image categories. Every method
 * is static, keeps no state and returns a newly built ArrayList, so a caller may sort or edit its
 * list without affecting what other callers get. List order is the order of the add calls, and
 * each call returns the same contents.
 */
package com.solvino.qichebaojia.lib;

import com.solvino.qichebaojia.lib.api.data.CarImageCategoryEntity;
import com.solvino.qichebaojia.lib.chexingku.data.FitChoose;
import com.solvino.qichebaojia.lib.model.CarLevel;
import cn.callalin.bitauto.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public class StaticData {

    /**
     * 按级别分类（带图标）
     */
    public static List<CarLevel> initCxkCarLevels() {
        // Nine levels, each paired with a drawable resource instead of a code. The labels and
        // order match the first nine entries of initCarLevels, but the tenth level added there has
        // no counterpart here.
        List<CarLevel> carLevels = new ArrayList<>();
        carLevels.add(new CarLevel("微型车", R.drawable.bj__img_car_a00));
        carLevels.add(new CarLevel("小型车", R.drawable.bj__img_car_a0));
        carLevels.add(new CarLevel("紧凑型车", R.drawable.bj__img_car_a));
        carLevels.add(new CarLevel("中型车", R.drawable.bj__img_car_b));
        carLevels.add(new CarLevel("中大型车", R.drawable.bj__img_car_c));
        carLevels.add(new CarLevel("豪华型车", R.drawable.bj__img_car_d));
        carLevels.add(new CarLevel("SUV", R.drawable.bj__img_car_othersuv));
        carLevels.add(new CarLevel("MPV", R.drawable.bj__img_car_mpv));
        carLevels.add(new CarLevel("跑车", R.drawable.bj__img_car_s));
        return carLevels;
    }

    /**
     * 按级别分类
     */
    public static List<CarLevel> initCarLevels() {
        List<CarLevel> carLevels = new ArrayList<>();
        // These are the same labels as initCxkCarLevels, but each one carries a string code
        // instead of an icon, for example "紧凑型车" with "a".
        carLevels.add(new CarLevel("微型车", "a00"));
        carLevels.add(new CarLevel("小型车", "a0"));
        carLevels.add(new CarLevel("紧凑型车", "a"));
        carLevels.add(new CarLevel("中型车", "b"));
        carLevels.add(new CarLevel("中大型车", "c"));
        carLevels.add(new CarLevel("豪华型车", "d"));
        carLevels.add(new CarLevel("SUV", "otherSUV"));
        carLevels.add(new CarLevel("MPV", "mpv"));
        carLevels.add(new CarLevel("跑车", "s"));
        // This tenth entry exists only in the coded list, so index 9 of this list has no match in
        // initCxkCarLevels.
        carLevels.add(new CarLevel("微面", "mb"));
        return carLevels;
    }

    /**
     * 价格区间
     */
    public static List<SelectItem> initPriceConditions(){
        // Bounds are stored as strings, and each range's max equals the next range's min, so
        // neighbouring ranges share a boundary. For example, "50000" is both the max of "5万以下" and
        // the min of "5-8万".
        List<SelectItem> priceConditions = new ArrayList<>();
        // The single item variable gets a new SelectItem before each add. Setting values on the
        // previous object instead would change an entry already in the list.
        SelectItem item = new SelectItem("不限");
        item.setMinValue("0");
        item.setMaxValue("0");
        priceConditions.add(item);
        item = new SelectItem("5万以下");
        item.setMinValue("0");
        item.setMaxValue("50000");
        priceConditions.add(item);
        item = new SelectItem("5-8万");
        item.setMinValue("50000");
        item.setMaxValue("80000");
        priceConditions.add(item);
        item = new SelectItem("8-10万");
        item.setMinValue("80000");
        item.setMaxValue("100000");
        priceConditions.add(item);
        item = new SelectItem("10-15万");
        item.setMinValue("100000");
        item.setMaxValue("150000");
        priceConditions.add(item);
        item = new SelectItem("15-20万");
        item.setMinValue("150000");
        item.setMaxValue("200000");
        priceConditions.add(item);
        item = new SelectItem("20-25万");
        item.setMinValue("200000");
        item.setMaxValue("250000");
        priceConditions.add(item);
        item = new SelectItem("25-35万");
        item.setMinValue("250000");
        item.setMaxValue("350000");
        priceConditions.add(item);
        item = new SelectItem("35-50万");
        item.setMinValue("350000");
        item.setMaxValue("500000");
        priceConditions.add(item);
        item = new SelectItem("50-70万");
        item.setMinValue("500000");
        item.setMaxValue("700000");
        priceConditions.add(item);
        item = new SelectItem("70-100万");
        item.setMinValue("700000");
        item.setMaxValue("1000000");
        priceConditions.add(item);
        item = new SelectItem("100-150万");
        item.setMinValue("1000000");
        item.setMaxValue("1500000");
        priceConditions.add(item);
        item = new SelectItem("150万以上");
        item.setMinValue("1500000");
        // A max of "0" appears only here and in the first entry, the two labels without an upper
        // limit.
        item.setMaxValue("0");
        priceConditions.add(item);
        return priceConditions;
    }

    /**
     * SUV size levels. The first entry reuses the "otherSUV" code that initCarLevels gives to
     * "SUV", and the rest use "suv" plus a size suffix.
     */
    public static List<CarLevel> initSuvLevels() {
        List<CarLevel> carLevels = new ArrayList<>();
        carLevels.add(new CarLevel("全部SUV", "otherSUV"));
        carLevels.add(new CarLevel("小型SUV", "suva0"));
        carLevels.add(new CarLevel("紧凑型SUV", "suva"));
        carLevels.add(new CarLevel("中型SUV", "suvb"));
        carLevels.add(new CarLevel("中大型SUV", "suvc"));
        carLevels.add(new CarLevel("全尺寸SUV", "suvd"));
        return carLevels;
    }

    /**
     * SUV uses, each with a numeric code held as a string. The codes are not consecutive: they
     * jump from "14" to "23" for "皮卡".
     */
    public static List<CarLevel> initSuvFunction() {
        List<CarLevel> carLevels = new ArrayList<>();
        carLevels.add(new CarLevel("硬派SUV", "11"));
        carLevels.add(new CarLevel("全领域SUV", "12"));
        carLevels.add(new CarLevel("城市SUV", "13"));
        carLevels.add(new CarLevel("跨界SUV", "14"));
        carLevels.add(new CarLevel("皮卡", "23"));
        return carLevels;
    }

    /**
     * Ids do not follow list position. Id 10 sits fourth, between 3 and 4, so a list index is not
     * an id.
     */
    public static List<FitChoose> initFitChooses() {
        List<FitChoose> fitChooses = new ArrayList<>();
        fitChooses.add(new FitChoose(1, "屌丝族"));
        fitChooses.add(new FitChoose(2, "代步族"));
        fitChooses.add(new FitChoose(3, "上班族"));
        fitChooses.add(new FitChoose(10, "精英族"));
        fitChooses.add(new FitChoose(4, "休闲族"));
        fitChooses.add(new FitChoose(5, "越野族"));
        fitChooses.add(new FitChoose(6, "商务族"));
        fitChooses.add(new FitChoose(7, "环保族"));
        return fitChooses;
    }

    /**
     * Four image categories with consecutive ids 25 to 28, in the order they are added.
     */
    public static List<CarImageCategoryEntity> initImageCategory() {
        List<CarImageCategoryEntity> entities = new ArrayList<>();
        entities.add(new CarImageCategoryEntity(25, "外观"));
        entities.add(new CarImageCategoryEntity(26, "中控"));
        entities.add(new CarImageCategoryEntity(27, "座椅"));
        entities.add(new CarImageCategoryEntity(28, "其他"));
        return entities;
    }
}
