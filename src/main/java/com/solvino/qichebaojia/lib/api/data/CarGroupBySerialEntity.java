/*
 * Groups the cars of one series for display. It holds the series identity, factory, level and
 * logo, a price range and flags, and the cars themselves, arranged by year through CarGroupEntity
 * with CarInfoEntity items. Two nested types are declared: a per-car CarEntity with prices and
 * feature flags, and the year group. All members are plain accessors, and no logic ties the count,
 * the ID list and the car lists together.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape and any field change
 * alters it; the same holds for both nested classes.
 */
public class CarGroupBySerialEntity implements Serializable {
    /**
     * Kept independently of carIds and cars; no code here recounts it, so carCount, carIds.size()
     * and the grouped car total can differ if they are set separately.
     */
    private int carCount;
    /**
     * Holds boxed Integer IDs, so elements can be null and must be unboxed with care when
     * compared.
     */
    private List<Integer> carIds;
    private List<CarGroupEntity> cars;
    /**
     * electricity and isElectric are two distinct flags: the first is read by isElectricity and
     * set by setElectricity, the second is read by isElectric and set by setElectric.
     */
    private boolean electricity;
    private String factoryName;
    private boolean fuel;
    private boolean isElectric;
    /**
     * Explicit false matches the Java default, so an entity built without setting it reports that
     * it is not recommended.
     */
    private boolean isRecommend = false;
    private String levelName;
    private String logo;
    /**
     * Primitive floats, so an unset range reads as 0 to 0 rather than null; nothing here enforces
     * minPrice <= maxPrice.
     */
    private float maxPrice;
    private float minPrice;
    private int serialId;
    private String serialName;

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public List<Integer> getCarIds() {
        return carIds;
    }

    public void setCarIds(List<Integer> carIds) {
        this.carIds = carIds;
    }

    public List<CarGroupEntity> getCars() {
        return cars;
    }

    public void setCars(List<CarGroupEntity> cars) {
        this.cars = cars;
    }

    public boolean isElectricity() {
        return electricity;
    }

    public void setElectricity(boolean electricity) {
        this.electricity = electricity;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public boolean isFuel() {
        return fuel;
    }

    public void setFuel(boolean fuel) {
        this.fuel = fuel;
    }

    public boolean isElectric() {
        return isElectric;
    }

    public void setElectric(boolean electric) {
        isElectric = electric;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    /**
     * Inside this file, this nested class shadows the package's top-level CarEntity, so code here
     * that means the list row type must use its full name. Outside the file, refer to it as
     * CarGroupBySerialEntity.CarEntity.
     */
    public static class CarEntity implements Serializable {
        private int attention;
        private int carId;
        private String carName;
        private int displayStatus;
        /**
         * guidePrice and minPrice are primitive floats, so missing values read as 0, unlike the
         * boxed prices in the top-level CarEntity.
         */
        private float guidePrice;
        private boolean hasElectric;
        private boolean hasNewCar;
        private boolean hasNewEnergy;
        /**
         * hasPK is exposed as isHasPK/setHasPK, unlike the top-level class's isPK accessors.
         */
        private boolean hasPK;
        private boolean hasParallelImport;
        private boolean hasTaxCuts;
        private float minPrice;
        private String shortInfo;
        private String year;

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public int getDisplayStatus() {
            return displayStatus;
        }

        public void setDisplayStatus(int displayStatus) {
            this.displayStatus = displayStatus;
        }

        public String getShortInfo() {
            return shortInfo;
        }

        public void setShortInfo(String shortInfo) {
            this.shortInfo = shortInfo;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public boolean isHasNewEnergy() {
            return hasNewEnergy;
        }

        public void setHasNewEnergy(boolean hasNewEnergy) {
            this.hasNewEnergy = hasNewEnergy;
        }

        public boolean isHasPK() {
            return hasPK;
        }

        public void setHasPK(boolean hasPK) {
            this.hasPK = hasPK;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public boolean isHasElectric() {
            return hasElectric;
        }

        public void setHasElectric(boolean hasElectric) {
            this.hasElectric = hasElectric;
        }

        public boolean isHasTaxCuts() {
            return hasTaxCuts;
        }

        public void setHasTaxCuts(boolean hasTaxCuts) {
            this.hasTaxCuts = hasTaxCuts;
        }

        public float getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(float minPrice) {
            this.minPrice = minPrice;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public float getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(float guidePrice) {
            this.guidePrice = guidePrice;
        }

        public boolean isHasNewCar() {
            return hasNewCar;
        }

        public void setHasNewCar(boolean hasNewCar) {
            this.hasNewCar = hasNewCar;
        }

        public boolean isHasParallelImport() {
            return hasParallelImport;
        }

        public void setHasParallelImport(boolean hasParallelImport) {
            this.hasParallelImport = hasParallelImport;
        }
    }

    /**
     * One year bucket: year labels the group and carInfos lists its cars; both stay null until
     * set, with no empty default list.
     */
    public static class CarGroupEntity implements Serializable {
        private List<CarInfoEntity> carInfos;
        private String year;

        public List<CarInfoEntity> getCarInfos() {
            return carInfos;
        }

        public void setCarInfos(List<CarInfoEntity> carInfos) {
            this.carInfos = carInfos;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
