package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

public class PriceTrendEntity implements Serializable {
    private List<PricePoint> points;

    public List<PricePoint> getPoints() {
        return points;
    }

    public void setPoints(List<PricePoint> points) {
        this.points = points;
    }

    public static class PricePoint implements Serializable {
        private long x;
        private int y;
        private float realX;
        private float realY;

        public long getX() {
            return x;
        }

        public void setX(long x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public float getRealX() {
            return realX;
        }

        public void setRealX(float realX) {
            this.realX = realX;
        }

        public float getRealY() {
            return realY;
        }

        public void setRealY(float realY) {
            this.realY = realY;
        }
    }
}
