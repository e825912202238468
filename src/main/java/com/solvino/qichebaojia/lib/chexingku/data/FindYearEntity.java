package com.solvino.qichebaojia.lib.chexingku.data;

import java.util.ArrayList;
import java.util.List;

public class FindYearEntity {
    public String year;
    private List<Month> months = new ArrayList<>();

    public FindYearEntity(String year) {
        this.year = year;
    }

    public String getYear() {
        return year;
    }

    public List<Month> getMonths() {
        return months;
    }

    public static class Month {
        public String month;
        private boolean isSelected;

        public Month(String month) {
            this.month = month;
        }

        public String getMonth() {
            return month;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
