package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * One dealer's promotion price of one car: the car, the dealer, the price (yuan) and the dealer's
 * distance from the user (metres).
 */
public class DealerCarPriceEntity implements Serializable {
    private CarEntity car;
    private DealerEntity dealer;
    private long price;
    private long distance;

    public CarEntity getCar() {
        return car;
    }

    public void setCar(CarEntity car) {
        this.car = car;
    }

    public DealerEntity getDealer() {
        return dealer;
    }

    public void setDealer(DealerEntity dealer) {
        this.dealer = dealer;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }
}
