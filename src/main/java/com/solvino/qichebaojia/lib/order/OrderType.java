package com.solvino.qichebaojia.lib.order;

public enum OrderType {
    GET_SERIAL_PRICE(0),
    GET_PRICE(2),
    TEST_DRIVE(3),
    GET_PRICE_BY_PHONE(4),
    GROUP_BUY(1),
    COMPETE_SERIAL_PRICE(13);

    private final int id;

    OrderType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
