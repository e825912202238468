package com.solvino.qichebaojia.lib.app.configuration;

import android.support.v4.util.Pair;

import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The row models of a series' configuration summary: body sizes, the score card, category titles
 * and rows, single cars and the full-parameter row.
 */
public class ConfigurationSummaryModel {

    /** Body sizes (mm) of the cars of one size class, and the body category (0/1 saloon, 2 SUV, 3 MPV, ...). */
    public static class SpaceItemModel {
        private int category;
        private int wheelBase;
        private int length;
        private int height;
        private int width;
        private List<CarModel> carModelList;
        private boolean expanded;

        public SpaceItemModel(int category, int wheelBase, int length, int height, int width, List<CarModel> carModelList) {
            this.category = category;
            this.wheelBase = wheelBase;
            this.length = length;
            this.height = height;
            this.width = width;
            this.carModelList = carModelList;
        }

        public int getCategory() {
            return category;
        }

        public int getWheelBase() {
            return wheelBase;
        }

        public int getLength() {
            return length;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public List<CarModel> getCarModelList() {
            return carModelList;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    /** The series' scores (name, 0-100) and the price band of the cars they are measured against. */
    public static class ChartModel {
        private SerialEntity serialEntity;
        private List<Pair<String, Integer>> scoreList;
        private long minPrice;
        private long maxPrice;

        public ChartModel(SerialEntity serialEntity, List<Pair<String, Integer>> scoreList, long minPrice, long maxPrice) {
            this.serialEntity = serialEntity;
            this.scoreList = scoreList;
            this.minPrice = minPrice;
            this.maxPrice = maxPrice;
        }

        public SerialEntity getSerialEntity() {
            return serialEntity;
        }

        public List<Pair<String, Integer>> getScoreList() {
            return scoreList;
        }

        public long getMinPrice() {
            return minPrice;
        }

        public long getMaxPrice() {
            return maxPrice;
        }

        /** A radar chart needs at least three scores in 1..100. */
        public boolean shouldShow() {
            return validScores().size() >= 3;
        }

        /** The two best scores and the worst one, for the comparison with cars of the same price. */
        public List<Pair<String, Integer>> selectThreeItem() {
            List<Pair<String, Integer>> list = validScores();
            if (list.size() < 3) {
                return list;
            }
            Collections.sort(list, new Comparator<Pair<String, Integer>>() {
                @Override
                public int compare(Pair<String, Integer> a, Pair<String, Integer> b) {
                    return b.second - a.second;
                }
            });
            List<Pair<String, Integer>> three = new ArrayList<>(3);
            three.add(list.get(0));
            three.add(list.get(1));
            three.add(list.get(list.size() - 1));
            return three;
        }

        private List<Pair<String, Integer>> validScores() {
            List<Pair<String, Integer>> list = new ArrayList<>();
            if (scoreList != null) {
                for (Pair<String, Integer> pair : scoreList) {
                    if (pair != null && pair.second != null && pair.second > 0 && pair.second <= 100) {
                        list.add(pair);
                    }
                }
            }
            return list;
        }
    }

    public static class CategoryModel {
        private String title;

        public CategoryModel(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /** One value of a configuration (e.g. an engine) and the cars that have it. */
    public static class CategoryItemModel {
        private String title;
        private List<CarModel> carModelList;
        private boolean expanded;

        public CategoryItemModel(String title, List<CarModel> carModelList) {
            this.title = title;
            this.carModelList = carModelList;
        }

        public String getTitle() {
            return title;
        }

        public List<CarModel> getCarModelList() {
            return carModelList;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }
    }

    public static class CarModel {
        private CarEntity car;

        public CarModel(CarEntity car) {
            this.car = car;
        }

        public CarEntity getCar() {
            return car;
        }
    }

    public static class CarCompareModel {
        private List<Long> carIdList;

        public CarCompareModel(List<Long> carIdList) {
            this.carIdList = carIdList;
        }

        public List<Long> getCarIdList() {
            return carIdList;
        }
    }
}
